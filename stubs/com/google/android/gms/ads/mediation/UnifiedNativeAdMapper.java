// Stand-in for Google Mobile Ads' UnifiedNativeAdMapper: keeps the native ad assets it is given,
// for the mediation layer to read.
package com.google.android.gms.ads.mediation;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Only stores and returns the asset values it is given. The Google Mobile Ads class also carries
 * extras and the recordImpression, handleClick and untrackView hooks that the mediation layer
 * calls, and this stub has none of them.
 */
public class UnifiedNativeAdMapper {
    private String headline;
    private List<Drawable> images;
    private String body;
    private Drawable icon;
    private String callToAction;
    private String advertiser;
    private Double starRating;
    private String store;
    private String price;
    private Object extraAsset;
    private Object videoController;
    private boolean overrideImpressionRecording;
    private boolean overrideClickHandling;

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setImages(List<Drawable> images) {
        this.images = images;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /** Sets the asset that the native ad hands out through zza(). */
    public void zzd(Object extraAsset) {
        this.extraAsset = extraAsset;
    }

    /** Sets the video controller. */
    public void zze(Object videoController) {
        this.videoController = videoController;
    }

    public void setOverrideImpressionRecording(boolean overrideImpressionRecording) {
        this.overrideImpressionRecording = overrideImpressionRecording;
    }

    public void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }

    public String getHeadline() {
        return headline;
    }

    public List<Drawable> getImages() {
        return images;
    }

    public String getBody() {
        return body;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getStore() {
        return store;
    }

    public String getPrice() {
        return price;
    }

    public Object getExtraAsset() {
        return extraAsset;
    }

    public Object getVideoController() {
        return videoController;
    }

    public boolean getOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    public boolean getOverrideClickHandling() {
        return overrideClickHandling;
    }

    /** Called with the ad's view and its asset views; the base mapper tracks nothing. */
    public void trackViews(View containerView, Map<String, View> clickableAssetViews,
                           Map<String, View> nonClickableAssetViews) {
    }
}
