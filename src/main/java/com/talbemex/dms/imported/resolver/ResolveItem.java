/*
 * Wraps one Payload, set at construction and read through getPayload.
 */
package com.talbemex.dms.imported.resolver;

import com.talbemex.dms.payload.Payload;

class ResolveItem {

    private Payload mPayload = null;

    ResolveItem(Payload payload){
        mPayload = payload;
    }

    public Payload getPayload() { return mPayload; }

}
