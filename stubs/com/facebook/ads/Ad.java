// Stand-in for Facebook Audience Network's Ad: the common type of the stand-in ads, which never fill.
package com.facebook.ads;

public interface Ad {
}
