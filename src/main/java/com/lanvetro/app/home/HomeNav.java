/*
 * Immutable, serializable navigation message for the home screen, where type names the kind of
 * event. Both constructors set only type, and empty() uses none, so target, category,
 * toolbarConfig and uri are always null and readers must check them before use.
 */
package com.lanvetro.app.home;

import android.net.Uri;

import com.lanvetro.mobile.service.retro.model.Category;

import java.io.Serializable;

public class HomeNav implements Serializable {

    public static HomeNav empty() {
        return new HomeNav();
    }

    public enum Type {
        none, zeroBasketCounter, dummy, basicNav, pushCheckout, category, wishListUpdate, basketUpdate, toolbarConfig,  deepLink, scrollToTop
    }

    public enum Target {
        home, shop, cart, wishlist, profile
    }

    public HomeNav(Type type) {
        this.type = type;
        this.target = null;
        this.category = null;
        this.toolbarConfig = null;
        this.uri = null;
    }

    private HomeNav() {
        this.type = Type.none;
        this.target = null;
        this.category = null;
        this.toolbarConfig = null;
        this.uri = null;
    }

    public final Type type;
    public final Target target;
    public final Category category;
    public final ToolbarConfig toolbarConfig;
    public final Uri uri;
}
