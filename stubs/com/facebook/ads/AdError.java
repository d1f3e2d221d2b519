// Stand-in for the audience ads library's error, written for this app: no ad loads, so nothing creates one.
package com.facebook.ads;

public class AdError {
}
