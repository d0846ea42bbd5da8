// Stand-in for the Tencent QQ open SDK (tauth.UiError), which no registry serves: the error type of
// IUiListener; the app reads nothing from it.
package com.tencent.tauth;

public class UiError {
}
