// Stand-in for the Baidu Map SDK (CoordType), which no registry serves: the coordinate systems
// SDKInitializer can be set to.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
