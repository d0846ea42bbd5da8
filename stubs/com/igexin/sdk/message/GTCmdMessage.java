// Stand-in for the GeTui push SDK (message.GTCmdMessage), which no registry serves: a command
// result; the app reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
