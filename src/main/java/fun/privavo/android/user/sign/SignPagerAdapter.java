/*
 * Supplies the two login pages of a sign-in pager: SMS code first, then password.
 */
package fun.privavo.android.user.sign;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fun.privavo.android.common.LoadingFragment;

public final class SignPagerAdapter
  extends androidx.fragment.app.FragmentPagerAdapter
{
  public SignPagerAdapter(FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
  }
  
  @Override
  public Fragment getItem(int paramInt)
  {
    // Position 0 gives the SMS page and 1 the password page; getCount is 2, so a pager using this
    // count never reaches the LoadingFragment branch.
    if (paramInt != 0)
    {
      if (paramInt != 1) {
        return new LoadingFragment();
      }
      return new PasswordLoginFragment();
    }
    return new SmsCodeLoginFragment();
  }
  
  @Override
  public int getCount()
  {
    return 2;
  }
}
