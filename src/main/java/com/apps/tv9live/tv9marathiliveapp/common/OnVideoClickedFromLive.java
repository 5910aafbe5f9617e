/*
 * Declares a single callback that hands one boolean flag to its implementer.
 */
package com.apps.tv9live.tv9marathiliveapp.common;

public interface OnVideoClickedFromLive {
    void OnVideoClickedFromLive(boolean onType);
}
