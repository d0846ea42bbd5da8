/*
 * Holds the views of a notice layout: four notice rows, each with its own layout, icon and
 * description text. It also holds three avatar icons, four count texts, a tip area with a close
 * button, and the MessageViewModel in item. A subclass passes all the views into the constructor
 * and implements setNoticeMessage to take a model.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.message.MessageViewModel;

public abstract class NoticeBaseBinding extends ViewDataBinding {
    public final SimpleDraweeView firstLineIcon;
    public final SimpleDraweeView friendRequestIcon;
    /**
     * Set by the subclass setter and read during its bind pass; nothing in this class assigns it.
     */
    protected MessageViewModel item;
    public final TextView likeCountText;
    public final SimpleDraweeView messageLandIcon;
    public final SimpleDraweeView momentCommentIcon;
    public final TextView nameText;
    public final ConstraintLayout noticeCommentLayout;
    public final ConstraintLayout noticeFriendReqLayout;
    public final ConstraintLayout noticeLandLayout;
    public final AppCompatImageView noticeTipCloseButton;
    public final TextView replyCountText;
    public final SimpleDraweeView spreadLikeIcon;
    public final TextView commentCountText;
    public final TextView unreadCountText;
    public final ConstraintLayout noticeSettingOpenTipLayout;
    public final ConstraintLayout noticeSpreadLikeLayout;
    public final TextView descText;
    public final SimpleDraweeView secondLineIcon;
    public final SimpleDraweeView thirdLineIcon;
    public final TextView timeText;
    public final TextView titleText;

    public abstract void setNoticeMessage(MessageViewModel messageViewModel);

    /**
     * Several parameter names differ from the fields they fill: content becomes descText, cl
     * becomes noticeSettingOpenTipLayout, and count_text becomes unreadCountText. The subclass
     * passes views by slot number, so this parameter order must match its casts.
     */
    protected NoticeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title_text, TextView time, TextView content, TextView name_text, SimpleDraweeView friend_request_icon, SimpleDraweeView message_land_icon, SimpleDraweeView moment_comment_icon, SimpleDraweeView spread_like_icon, ConstraintLayout notice_comment_layout, ConstraintLayout notice_friend_req_layout, ConstraintLayout notice_land_layout, ConstraintLayout cl, ConstraintLayout notice_spread_like_layout, AppCompatImageView notice_tip_close_button, SimpleDraweeView first_line_icon, SimpleDraweeView second_line_icon, SimpleDraweeView third_line_icon, TextView comment_count_text, TextView count_text, TextView reply_count_text, TextView like_count_text) {
        super(_bindingComponent, _root, _localFieldCount);
        // In NoticeBinding these four texts come from id-mapped slots 15, 12, 18 and 21, the ids
        // desc_friend_request, desc_message_land, desc_moment_comment and desc_spread_like, in
        // that order.
        this.titleText = title_text;
        this.timeText = time;
        this.descText = content;
        this.nameText = name_text;
        this.friendRequestIcon = friend_request_icon;
        this.messageLandIcon = message_land_icon;
        this.momentCommentIcon = moment_comment_icon;
        this.spreadLikeIcon = spread_like_icon;
        this.noticeCommentLayout = notice_comment_layout;
        this.noticeFriendReqLayout = notice_friend_req_layout;
        this.noticeLandLayout = notice_land_layout;
        this.noticeSettingOpenTipLayout = cl;
        this.noticeSpreadLikeLayout = notice_spread_like_layout;
        this.noticeTipCloseButton = notice_tip_close_button;
        this.firstLineIcon = first_line_icon;
        this.secondLineIcon = second_line_icon;
        this.thirdLineIcon = third_line_icon;
        this.commentCountText = comment_count_text;
        this.unreadCountText = count_text;
        this.replyCountText = reply_count_text;
        this.likeCountText = like_count_text;
    }
}
