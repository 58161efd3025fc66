/*
 * An empty Android Handler subclass that adds no behaviour of its own.
 */
package com.dalravex.idcard;

import android.os.Handler;

public class ScanHandler extends Handler {

}
