package com.talbemex.dms.helpers.audiohelper;

public final class R {
    private R() {
    }
}
