// Stand-in for the audience ads library's ad type, written for this app.
package com.facebook.ads;

public interface Ad {
}
