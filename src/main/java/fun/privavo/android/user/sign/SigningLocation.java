/*
 * Configures a Baidu LocationClient for the sign-in screen, built from the given context and set
 * up through the BaseLocation hook createClient.
 */
package fun.privavo.android.user.sign;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import fun.privavo.android.common.BaseLocation;

public final class SigningLocation
  extends BaseLocation
{
  public SigningLocation(Context paramContext)
  {
    setLocationClient(new LocationClient(paramContext));
  }
  
  @Override
  public void createClient()
  {
    LocationClientOption localLocationClientOption = new LocationClientOption();
    localLocationClientOption.setOpenGps(true);
    localLocationClientOption.isIgnoreKillProcess = false;
    LocationClient localLocationClient = getLocationClient();
    // The options are applied only when a client is present; otherwise they are dropped.
    if (localLocationClient != null) {
      localLocationClient.setLocOption(localLocationClientOption);
    }
  }
}
