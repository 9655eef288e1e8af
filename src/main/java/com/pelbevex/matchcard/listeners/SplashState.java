package com.pelbevex.matchcard.listeners;

/** Loading screen states for asset control.
 */
enum SplashState
{
	/**
	 * Steps run in this order, one render call apiece at least.
	 */
	PRE_ASSETS_LOAD,
	ASSETS_LOAD,
	ASSETS_WAIT,
	POST_ASSETS_LOAD,	
	SPLASH_END;
};
