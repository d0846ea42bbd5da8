// Stand-in for the Baidu Location SDK (BDAbstractLocationListener), which no registry serves: what
// LocationClient calls with each fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
