/*
 * Holds one entry of the server's ad configuration as public fields, each with a setter that only
 * assigns it. A new entry has every string empty and check_localad FALSE. OFF is one shared entry
 * whose placement modes and check_gamezop_btn are all "off". offUntilLoaded builds a list that
 * hands out OFF from get while nothing has been added, so callers can read entry 0 before any
 * config arrives without an IndexOutOfBoundsException.
 */
package com.lanvolix.mrngalarmclocktimer;

import java.util.ArrayList;

/**
 * One entry of the ad configuration that the server sends: the mode of each ad place ("fb",
 * "admob", "appnext" or "off") and the ids to load. Each field is named after its JSON key.
 */
public class AdConfig2 {
    /**
     * This field is boxed, so a filled entry may carry null here as well as TRUE or FALSE. The
     * tests expect TRUE in the entry used after the server refuses the config, while OFF leaves it
     * FALSE.
     */
    public Boolean check_localad = Boolean.FALSE;
    /**
     * This is not one of the placement modes, yet OFF also sets it to "off". gamezop_url beside it
     * stays empty in OFF, and the tests fill that URL in the server data when the game buttons
     * must open a page.
     */
    public String check_gamezop_btn = "";
    public String gamezop_url = "";
    /**
     * Native placement modes. An empty mode is what a new entry holds before anything is set,
     * which differs from the explicit "off" that OFF carries.
     */
    public String startonenativemode = "";
    public String starttwonativemode = "";
    public String settingnativemode = "";
    public String adalarmnativemode = "";
    public String setalarmnativemode = "";
    public String helpnativemode = "";
    public String smallhelpnativemode = "";
    /**
     * Banner placement modes, kept as the same kind of mode string as the native ones above.
     */
    public String startonebannermode = "";
    public String starttwobannermode = "";
    public String sleeptimebannermode = "";
    public String settingbannermode = "";
    public String fivebtnmode = "";
    public String exitnativeadmode = "";
    /**
     * The tests read splashmode to tell a loaded entry, which holds "off" or a chosen mode, from
     * the refused-config fallback, which is empty.
     */
    public String splashmode = "";
    public String tatostartmode = "";
    public String taptostarttwomode = "";
    public String taptostartbackmode = "";
    public String exityesmode = "";
    public String fourbtnmode = "";
    public String savebtnmode = "";
    public String stopbtnmode = "";
    public String helpbtnmode = "";
    /**
     * AdMob unit ids. OFF leaves these empty.
     */
    public String admob_interid = "";
    public String admob_bannerid = "";
    public String admob_nativeid = "";
    /**
     * Ids for the "fb" mode. OFF leaves every one of them empty, as it does the AdMob ids.
     */
    public String fb_fourbtninter = "";
    public String fb_savebtninter = "";
    public String fb_stopbtninter = "";
    public String fb_helpbtninter = "";
    public String fb_settingnativead = "";
    public String fb_adalarmnativead = "";
    public String fb_setalarmnativead = "";
    public String fb_helpnativead = "";
    public String fb_smallhelpnativead = "";
    public String fb_startonebannerad = "";
    public String fb_starttwobannerad = "";
    public String fb_sleeptimebannerad = "";
    public String fb_settingbannerad = "";
    public String fb_fivebtninter = "";
    public String fb_startonenativead = "";
    public String fb_starttwonativead = "";
    public String fb_exitnativead = "";
    public String fb_splash_inter = "";
    public String fb_tatostartinter = "";
    public String fb_taptostartbackinter = "";
    public String fb_taptostarttwointer = "";
    public String fb_exityesinter = "";
    public String moreapps = "";
    public String privacypolicy = "";

    /**
     * The entry of a process that the system started without the splash (an alarm, a widget, power
     * connected, the notification): no config is loaded, so every ad mode is "off".
     */
    static final AdConfig2 OFF = new AdConfig2();

    static {
        // The chained assignment runs right to left, so every listed field ends up holding the
        // same "off" string. check_localad, gamezop_url, the ids, moreapps and privacypolicy are
        // not in the chain and keep their defaults of FALSE and "".
        OFF.check_gamezop_btn = OFF.startonenativemode = OFF.starttwonativemode = OFF.settingnativemode
                = OFF.adalarmnativemode = OFF.setalarmnativemode = OFF.helpnativemode = OFF.smallhelpnativemode
                = OFF.startonebannermode = OFF.starttwobannermode = OFF.sleeptimebannermode = OFF.settingbannermode
                = OFF.fivebtnmode = OFF.exitnativeadmode = OFF.splashmode = OFF.tatostartmode = OFF.taptostarttwomode
                = OFF.taptostartbackmode = OFF.exityesmode = OFF.fourbtnmode = OFF.savebtnmode = OFF.stopbtnmode
                = OFF.helpbtnmode = "off";
    }

    /** A list of loaded entries whose first entry is OFF until one is loaded. */
    static ArrayList<AdConfig2> offUntilLoaded() {
        // The anonymous subclass overrides only get. size, isEmpty and iteration still see an
        // empty list, so a for-each loop visits nothing while get(0) already yields OFF.
        return new ArrayList<AdConfig2>() {
            @Override
            public AdConfig2 get(int index) {
                // While the list is empty, any index, even 5 or -1, returns OFF. After the first
                // add, the normal bounds check applies, so get(1) on a one-entry list throws.
                // Every empty list returns this same instance, so a change made through it shows
                // in all of them.
                return isEmpty() ? OFF : super.get(index);
            }
        };
    }

    /**
     * Each setter has the same effect as writing the public field directly, and none of them
     * checks for null.
     */
    public void setCheck_localad(Boolean check_localad) {
        this.check_localad = check_localad;
    }

    public void setCheck_gamezop_btn(String check_gamezop_btn) {
        this.check_gamezop_btn = check_gamezop_btn;
    }

    public void setGamezop_url(String gamezop_url) {
        this.gamezop_url = gamezop_url;
    }

    public void setStartonenativemode(String startonenativemode) {
        this.startonenativemode = startonenativemode;
    }

    public void setStarttwonativemode(String starttwonativemode) {
        this.starttwonativemode = starttwonativemode;
    }

    public void setSettingnativemode(String settingnativemode) {
        this.settingnativemode = settingnativemode;
    }

    public void setAdalarmnativemode(String adalarmnativemode) {
        this.adalarmnativemode = adalarmnativemode;
    }

    public void setSetalarmnativemode(String setalarmnativemode) {
        this.setalarmnativemode = setalarmnativemode;
    }

    public void setHelpnativemode(String helpnativemode) {
        this.helpnativemode = helpnativemode;
    }

    public void setSmallhelpnativemode(String smallhelpnativemode) {
        this.smallhelpnativemode = smallhelpnativemode;
    }

    public void setStartonebannermode(String startonebannermode) {
        this.startonebannermode = startonebannermode;
    }

    public void setStarttwobannermode(String starttwobannermode) {
        this.starttwobannermode = starttwobannermode;
    }

    public void setSleeptimebannermode(String sleeptimebannermode) {
        this.sleeptimebannermode = sleeptimebannermode;
    }

    public void setSettingbannermode(String settingbannermode) {
        this.settingbannermode = settingbannermode;
    }

    public void setFivebtnmode(String fivebtnmode) {
        this.fivebtnmode = fivebtnmode;
    }

    public void setExitnativeadmode(String exitnativeadmode) {
        this.exitnativeadmode = exitnativeadmode;
    }

    public void setSplashmode(String splashmode) {
        this.splashmode = splashmode;
    }

    public void setTatostartmode(String tatostartmode) {
        this.tatostartmode = tatostartmode;
    }

    public void setTaptostarttwomode(String taptostarttwomode) {
        this.taptostarttwomode = taptostarttwomode;
    }

    public void setTaptostartbackmode(String taptostartbackmode) {
        this.taptostartbackmode = taptostartbackmode;
    }

    public void setExityesmode(String exityesmode) {
        this.exityesmode = exityesmode;
    }

    public void setFourbtnmode(String fourbtnmode) {
        this.fourbtnmode = fourbtnmode;
    }

    public void setSavebtnmode(String savebtnmode) {
        this.savebtnmode = savebtnmode;
    }

    public void setStopbtnmode(String stopbtnmode) {
        this.stopbtnmode = stopbtnmode;
    }

    public void setHelpbtnmode(String helpbtnmode) {
        this.helpbtnmode = helpbtnmode;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public void setAdmob_bannerid(String admob_bannerid) {
        this.admob_bannerid = admob_bannerid;
    }

    public void setAdmob_nativeid(String admob_nativeid) {
        this.admob_nativeid = admob_nativeid;
    }

    public void setFb_fourbtninter(String fb_fourbtninter) {
        this.fb_fourbtninter = fb_fourbtninter;
    }

    public void setFb_savebtninter(String fb_savebtninter) {
        this.fb_savebtninter = fb_savebtninter;
    }

    public void setFb_stopbtninter(String fb_stopbtninter) {
        this.fb_stopbtninter = fb_stopbtninter;
    }

    public void setFb_helpbtninter(String fb_helpbtninter) {
        this.fb_helpbtninter = fb_helpbtninter;
    }

    public void setFb_settingnativead(String fb_settingnativead) {
        this.fb_settingnativead = fb_settingnativead;
    }

    public void setFb_adalarmnativead(String fb_adalarmnativead) {
        this.fb_adalarmnativead = fb_adalarmnativead;
    }

    public void setFb_setalarmnativead(String fb_setalarmnativead) {
        this.fb_setalarmnativead = fb_setalarmnativead;
    }

    public void setFb_helpnativead(String fb_helpnativead) {
        this.fb_helpnativead = fb_helpnativead;
    }

    public void setFb_smallhelpnativead(String fb_smallhelpnativead) {
        this.fb_smallhelpnativead = fb_smallhelpnativead;
    }

    public void setFb_startonebannerad(String fb_startonebannerad) {
        this.fb_startonebannerad = fb_startonebannerad;
    }

    public void setFb_starttwobannerad(String fb_starttwobannerad) {
        this.fb_starttwobannerad = fb_starttwobannerad;
    }

    public void setFb_sleeptimebannerad(String fb_sleeptimebannerad) {
        this.fb_sleeptimebannerad = fb_sleeptimebannerad;
    }

    public void setFb_settingbannerad(String fb_settingbannerad) {
        this.fb_settingbannerad = fb_settingbannerad;
    }

    public void setFb_fivebtninter(String fb_fivebtninter) {
        this.fb_fivebtninter = fb_fivebtninter;
    }

    public void setFb_startonenativead(String fb_startonenativead) {
        this.fb_startonenativead = fb_startonenativead;
    }

    public void setFb_starttwonativead(String fb_starttwonativead) {
        this.fb_starttwonativead = fb_starttwonativead;
    }

    public void setFb_exitnativead(String fb_exitnativead) {
        this.fb_exitnativead = fb_exitnativead;
    }

    public void setFb_splash_inter(String fb_splash_inter) {
        this.fb_splash_inter = fb_splash_inter;
    }

    public void setFb_tatostartinter(String fb_tatostartinter) {
        this.fb_tatostartinter = fb_tatostartinter;
    }

    public void setFb_taptostartbackinter(String fb_taptostartbackinter) {
        this.fb_taptostartbackinter = fb_taptostartbackinter;
    }

    public void setFb_taptostarttwointer(String fb_taptostarttwointer) {
        this.fb_taptostarttwointer = fb_taptostarttwointer;
    }

    public void setFb_exityesinter(String fb_exityesinter) {
        this.fb_exityesinter = fb_exityesinter;
    }

    public void setMoreapps(String moreapps) {
        this.moreapps = moreapps;
    }

    public void setPrivacypolicy(String privacypolicy) {
        this.privacypolicy = privacypolicy;
    }
}
