/*
 * Shows banner and interstitial ads, trying AdMob, Facebook, StartApp and AdColony in turn until
 * one loads. The one-argument constructor starts an interstitial load and the two-argument one
 * fills the given container with a banner; each first picks a network from weights in PopUpTask,
 * then falls back along a fixed chain when a load fails. Interstitial load listeners record the
 * network that succeeded in the static Intadd, and Show() later reads that value to choose which
 * ad object to display. The static ad objects and Intadd are shared by every instance, so a newer
 * load overwrites the older one.
 */
package com.mireno.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mireno.asynctasks.PopUpTask;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdmobAds {
	/**
	 * Name of the network whose interstitial is ready; Show() compares it ignoring case, so this
	 * starting value already counts as AdMob.
	 */
	public static String Intadd = "Admob";
	AdView adView;
	private com.facebook.ads.AdView adViewF;
	Context mcontext;
	Activity act;
	String mUrl;
	boolean flag = false;

	RelativeLayout mBannerView;

	/**
	 * Written by the load methods and read by Show(); being static, they outlive the instance that
	 * loaded them.
	 */
	public static InterstitialAd interstitialAd;
	public static StartAppAd startAppAd;
	public static com.facebook.ads.InterstitialAd interstitialAdF;
	public static AdColonyVideoAd ad;

	/**
	 * Sets flag and starts the interstitial chain; the result only becomes showable once a
	 * listener sets Intadd.
	 */
	public AdmobAds(Activity contxt) {
		mcontext = contxt;
		act = contxt;
		flag = true;
		RandomizeInterestitial();
	}

	/**
	 * Banner mode: the container must already be attached with layout params, because the StartApp
	 * path resizes it.
	 */
	public AdmobAds(Activity contxt, RelativeLayout mBannerView) {
		mcontext = contxt;
		act = contxt;
		this.mBannerView = mBannerView;
		RandomizeBanner();
	}

	/**
	 * Clears the container before adding the AdMob view; on a failed load it falls through to the
	 * Facebook banner.
	 */
	private void ShowBanner(AdSize type) {

		adView = new AdView(mcontext);
		adView.setAdSize(type);
		adView.setAdUnitId(PopUpTask.Admob_banner);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		AdListener listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				mBannerView.setVisibility(View.VISIBLE);
				mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				ShowFacebookAds();
				super.onAdFailedToLoad(errorCode);
			}

		};

		adView.setAdListener(listener);

		mBannerView.removeAllViews();
		mBannerView.addView(adView);

	}

	/**
	 * Second banner step: a failure here moves on to StartApp, the last banner fallback.
	 */
	private void ShowFacebookAds() {
		adViewF = new com.facebook.ads.AdView(mcontext,

		PopUpTask.Facebook_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		// Added without clearing the container, so after an AdMob failure it sits beside the AdMob
		// view already there.
		mBannerView.addView(adViewF);

		adViewF.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {

				ShowStartAppAds();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				mBannerView.setVisibility(View.VISIBLE);
				mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);
				adViewF.setGravity(Gravity.CENTER_HORIZONTAL);
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		adViewF.loadAd();

	}

	/**
	 * Final banner step; StartApp's splash and auto interstitials are turned off so only this
	 * banner appears.
	 */
	private void ShowStartAppAds() {

		try {
			StartAppSDK.init(act, PopUpTask.Dev_id, PopUpTask.App_id, true);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();
		} catch (Exception e) {
			StartAppSDK.init(act, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_FALLBACK_APP_ID", true);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();

		}
		Banner startAppBanner = new Banner(mcontext);
		mBannerView.setVisibility(View.VISIBLE);

		// Wrap-content height lets the container grow to fit the StartApp banner.
		mBannerView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

		mBannerView.setGravity(Gravity.CENTER);
		startAppBanner.setForegroundGravity(Gravity.CENTER);

		mBannerView.addView(startAppBanner);

	}

	/**
	 * First interstitial step; failure passes to Facebook, then StartApp, then AdColony.
	 */
	public void AdmobAdsInterstitialAd() {

		interstitialAd = new InterstitialAd(mcontext);

		interstitialAd.setAdUnitId(PopUpTask.Admob_interstitial);

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				// Sets the lowercase name; Show() matches it regardless of case.
				if (interstitialAd.isLoaded()) {

					Intadd = "admob";

				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				loadFbInterstitialAds();

			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

		});

	}

	/**
	 * Last interstitial step; Intadd ends as "adcolony" if the video ad is ready at once,
	 * otherwise "non", which Show() treats as no named network.
	 */
	private void loadAdColonyInterstitialAds() {

		try {
			AdColony.configure(act, "version:1.0,store:google",
					PopUpTask.Adcolony_Appid, PopUpTask.Adcolony_Zoneid);
			ad = new AdColonyVideoAd();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// ad stays null if configure threw before any earlier load created it; Intadd is then left
		// unchanged.
		if (ad != null) {

			if (ad.isReady()) {
				Intadd = "adcolony";
			} else {
				Intadd = "non";
			}

		}
	}

	private void loadFbInterstitialAds() {

		interstitialAdF = new com.facebook.ads.InterstitialAd(mcontext,
				PopUpTask.Facebook_intesterial);

		interstitialAdF.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {
				loadStartAppInterstitialAds();

			}

			@Override
			public void onAdLoaded(Ad ad) {

				Intadd = "facebook";

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		interstitialAdF.loadAd();

	}

	/**
	 * Same SDK setup as the StartApp banner, then an automatic-mode interstitial load.
	 */
	private void loadStartAppInterstitialAds() {

		try {
			StartAppSDK.init(act, PopUpTask.Dev_id, PopUpTask.App_id, true);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();
		} catch (Exception e) {
			StartAppSDK.init(act, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_FALLBACK_APP_ID", true);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();
		}
		startAppAd = new StartAppAd(mcontext);

		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {

			@Override
			public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
				Intadd = "startAppAd";
			}

			@Override
			public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
				loadAdColonyInterstitialAds();
			}

		});

	}

	/**
	 * Each branch needs the object its network's loader created; when Intadd names no network, it
	 * falls back to any StartApp ad already created.
	 */
	public void Show() {
		// Only the AdMob branch checks for null, since the starting Intadd value can match before
		// any AdMob load has run.
		if (Intadd.equalsIgnoreCase("admob") && interstitialAd != null) {
			interstitialAd.show();

		} else if (Intadd.equalsIgnoreCase("facebook")) {
			interstitialAdF.show();
		} else if (Intadd.equalsIgnoreCase("adcolony")) {
			ad.show();
		} else if (Intadd.equalsIgnoreCase("startAppAd")) {

			startAppAd.show();

		} else if (startAppAd != null) {
			startAppAd.show();
		}
	}

	/**
	 * Reads weights at indexes 0, 2 and 3 of Banner_Ratio; a non-numeric entry throws
	 * NumberFormatException from the constructor.
	 */
	public void RandomizeBanner() {
		final RandomCollection<String> items = new

		RandomCollection<String>();
		items.add(Integer.parseInt(PopUpTask.Banner_Ratio[0]), "Admob");

		items.add(Integer.parseInt(PopUpTask.Banner_Ratio[2]), "Facebook");
		items.add(Integer.parseInt(PopUpTask.Banner_Ratio[3]), "StartApp");
		// A label matching none of the three branches leaves the container untouched.
		final String next_item = items.next();
		if (next_item.equals("Admob")) {
			ShowBanner(AdSize.SMART_BANNER);
		} else if (next_item.equals("Facebook")) {
			ShowFacebookAds();
		} else if (next_item.equals("StartApp")) {
			ShowStartAppAds();
		}

	}

	/**
	 * Each of the four weights must parse as an int; the drawn label only chooses where the
	 * fallback chain starts.
	 */
	public void RandomizeInterestitial() {
		final RandomCollection<String> items = new RandomCollection<String>();
		items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[0]), "Admob");
		items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[1]),
				"Adcolony");
		items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[2]),
				"Facebook");
		items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[3]),
				"StartApp");
		final String next_item = items.next();
		if (next_item.equals("Admob")) {
			AdmobAdsInterstitialAd();
		} else if (next_item.equals("Adcolony")) {
			loadAdColonyInterstitialAds();
		} else if (next_item.equals("Facebook")) {
			loadFbInterstitialAds();
		} else if (next_item.equals("StartApp")) {
			loadStartAppInterstitialAds();
		}

	}

	/**
	 * Variant that shows the AdMob interstitial as soon as it loads and then opens mUrl once.
	 */
	private void interstitialAd() {

		interstitialAd = new InterstitialAd(mcontext);

		interstitialAd.setAdUnitId(PopUpTask.Admob_interstitial);

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				if (interstitialAd.isLoaded()) {

					interstitialAd.show();
					// flag is cleared before the call so a later load cannot open the URL a second
					// time.
					if (flag) {
						flag = false;
						ShowDolphinBrowser(mUrl);

					}

				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				// Uses the shared startAppAd, so one of the StartApp loaders must have created it
				// first.
				startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC,
						new AdEventListener() {

							@Override
							public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
								if (flag) {
									flag = false;
									ShowDolphinBrowser(mUrl);

									startAppAd.showAd();
								}

							}

							@Override
							public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
							}

						});

			}

		});

	}

	/**
	 * Opens the URL in the browser app if that package is installed; otherwise a dialog offers its
	 * store page. Any exception becomes a short toast.
	 */
	public void ShowDolphinBrowser(String URL) {

		try {
			boolean installed = appInstalledOrNot("mobi.mgeek.TunnyBrowser");
			if (installed) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri videoUri = Uri.parse(URL);
				intent.setData(videoUri);
				intent.setPackage("mobi.mgeek.TunnyBrowser");
				mcontext.startActivity(intent);
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(mcontext)
						.create();
				alertDialog.setTitle("Install Dolphin Browser");
				alertDialog
						.setMessage("Your Android version does not support Flash Player. Please install plugin to run videos");

				alertDialog.setButton("OK",

				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							mcontext.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("market://details?id=mobi.mgeek.TunnyBrowser")));
						} catch (Exception e) {

						}
					}
				});

				alertDialog.show();

			}
		} catch (Exception e) {
			Toast.makeText(mcontext, "Plugin is not installed",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Installed means getPackageInfo returns; NameNotFoundException means absent.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = mcontext.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Scales by densityDpi over 160; at 480 dpi, 10 dp gives 10 × 3 = 30 px.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * Inverse of the dp conversion: 30 px at 480 dpi gives 10 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

}
