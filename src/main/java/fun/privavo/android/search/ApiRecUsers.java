/*
 * Gson fills this class from a recommended-user JSON object, and toRecUserItems turns it into a
 * one-element list of SearchStateObservable for display. The user's fields and up to three image
 * names are copied into generically named slots of that observable, and every null becomes "".
 * equals, hashCode and toString cover all four fields.
 */
package fun.privavo.android.search;

import fun.privavo.android.ImageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ApiRecUsers {
    @com.google.gson.annotations.SerializedName(value = "recType", alternate = "type")
    private Integer recType;
    @com.google.gson.annotations.SerializedName(value = "recName", alternate = "type_name")
    private String recName;
    @com.google.gson.annotations.SerializedName(value = "userInfo", alternate = "simple_userinfo")
    private SearchUser userInfo;
    @com.google.gson.annotations.SerializedName(value = "blogImages", alternate = "blog_image_list")
    private List<ImageInfo> blogImages;

    /**
     * The slots are filled as follows. The user id goes to title, the show name to subtitle, the
     * avatar to message, the certify icon to placeholder, and recName to buttonText. When userInfo
     * is null, all four user-derived slots get "".
     */
    public final List<SearchStateObservable> toRecUserItems() {
        List<SearchStateObservable> arrayList = new ArrayList<>();
        SearchStateObservable searchStateObservable = new SearchStateObservable();
        SearchUser searchUser = this.userInfo;
        String str = "";
        String accountId = searchUser != null ? searchUser.getId() : str;
        if (accountId == null) {
            accountId = str;
        }
        searchStateObservable.setTitle(accountId);
        searchUser = this.userInfo;
        accountId = searchUser != null ? searchUser.getShowName() : str;
        if (accountId == null) {
            accountId = str;
        }
        searchStateObservable.setSubtitle(accountId);
        searchUser = this.userInfo;
        accountId = searchUser != null ? searchUser.getAvatar() : str;
        if (accountId == null) {
            accountId = str;
        }
        searchStateObservable.setMessage(accountId);
        searchUser = this.userInfo;
        accountId = searchUser != null ? searchUser.getCertifyIcon() : str;
        if (accountId == null) {
            accountId = str;
        }
        searchStateObservable.setPlaceholder(accountId);
        accountId = this.recName;
        // str is reassigned here. Later code uses literal "" for its defaults, so the reassignment
        // does not leak into them.
        if (accountId != null) {
            str = accountId;
        }
        searchStateObservable.setButtonText(str);
        List<ImageInfo> list = this.blogImages;
        // A null image list leaves count and all image labels unset. An empty list falls back to
        // the avatar instead.
        if (list != null) {
            if (!((Collection) list).isEmpty()) {
                // count works as a layout switch. 0 means only the sort label carries an image. It
                // becomes 1 only when at least three images exist.
                searchStateObservable.setCount(0);
                String firstImage = list.get(0).getName();
                searchStateObservable.setSortLabel(firstImage == null ? "" : firstImage);
                // Two images are not enough. With two, count stays 0 and only the first name is
                // used. With three or more, names 2 and 3 go to the filter and footer labels, and
                // any extra images are ignored.
                if (list.size() >= 3) {
                    searchStateObservable.setCount(1);
                    String secondImage = list.get(1).getName();
                    searchStateObservable.setFilterLabel(secondImage == null ? "" : secondImage);
                    String thirdImage = list.get(2).getName();
                    searchStateObservable.setFooterText(thirdImage == null ? "" : thirdImage);
                }
            } else {
                // With no blog images, the avatar URL is shown in the first image slot.
                searchStateObservable.setCount(0);
                SearchUser searchUser2 = this.userInfo;
                accountId = searchUser2 != null ? searchUser2.getAvatar() : "";
                if (accountId == null) {
                    accountId = "";
                }
                searchStateObservable.setSortLabel(accountId);
            }
        }
        arrayList.add(searchStateObservable);
        return arrayList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ApiRecUsers)) {
                return false;
            }
            ApiRecUsers apiRecUsers = (ApiRecUsers) obj;
            // Fields are compared null-safely. userInfo and blogImages rely on their own equals.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.recType, apiRecUsers.recType) || !kotlin.jvm.internal.Intrinsics.areEqual((Object) this.recName, (Object) apiRecUsers.recName) || !kotlin.jvm.internal.Intrinsics.areEqual(this.userInfo, apiRecUsers.userInfo) || !kotlin.jvm.internal.Intrinsics.areEqual(this.blogImages, apiRecUsers.blogImages)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.recType;
        int i = 0;
        // Each field's hash, with 0 for null, is folded in with a factor of 31. blogImages is
        // added last.
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        String str = this.recName;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        SearchUser searchUser = this.userInfo;
        hashCode = (hashCode + (searchUser != null ? searchUser.hashCode() : 0)) * 31;
        List list = this.blogImages;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "ApiRecUsers(recType=" + this.recType + ", recName=" + this.recName + ", userInfo=" + this.userInfo + ", blogImages=" + this.blogImages + ")";
    }
}
