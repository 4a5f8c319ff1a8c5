// Stand-in for Facebook Audience Network, which no registry serves: offline, it hands placeholder ads.
package com.facebook.ads;

/**
 * Empty in this stub; the real AdError gives an error code and message.
 */
public class AdError {
}
