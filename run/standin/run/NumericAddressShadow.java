package standin.run;

import java.net.InetAddress;
import java.net.UnknownHostException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix for Robolectric's own shadow of this method, which hands any name to InetAddress.getByName and so sends a
 * DNS query where Android only parses a literal (the OSS SDK asks it of its endpoint's host). Only literals are parsed.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class NumericAddressShadow {
  @Implementation
  protected static InetAddress parseNumericAddressNoThrow(String address) {
    try {
      return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
    } catch (UnknownHostException e) {
      return null;
    }
  }
}
