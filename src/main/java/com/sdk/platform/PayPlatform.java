/*
 * Defines what a channel's pay integration must implement: setup, payment of an order, and
 * forwarding of Activity events. The host calls init with a Context, forwards resume, pause,
 * new-intent and activity-result events, and passes the same PanelRef type to pay and onPayFinish.
 */
package com.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ui.dialog2.PanelRef;

/**
 * A channel's pay platform (com.game.channel.vivo.PayManager is one): set up, pay an order
 * described by a PanelRef, and follow the Activity.
 */
public abstract class PayPlatform {

    public PayPlatform() {
    }

    public abstract boolean init(Context context);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void pay(Activity activity, PanelRef order);

    public abstract void onPayFinish(PanelRef order);

    public abstract String getFeeInfoFileName();

    public abstract void onNewIntent(Intent intent);

    /**
     * Passes the player's role and game data to the platform; parameters are as named.
     */
    public abstract void reportUserGameInfo(String roleId, String userName, int uid, String coins,
            String roleName, String gee, int duration, int userLevel, String extra);

    public abstract int getPayType();

    public abstract int getPayAttribute();

    /**
     * Mirrors Activity.onActivityResult, with the Activity passed first.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
