package co.enhance;

/**
 * Stand-in for the Enhance ad SDK, which no registry serves. There is no ad network here: no
 * interstitial is ever ready and none is shown.
 */
public class Enhance
{
	public static boolean isInterstitialReady()
	{
		return false;
	}

	public static void showInterstitialAd()
	{
	}
}
