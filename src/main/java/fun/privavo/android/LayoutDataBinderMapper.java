/*
 * Turns a layout resource id and its inflated root view into an instance of the ViewDataBinding
 * subclass paired with that layout. It also answers two reverse lookups: from a root tag string to
 * a layout id, and from a BR id to a field name. A static SparseIntArray first translates each
 * known R.layout id into an internal index from 1 to 95. getDataBinder then uses that index to
 * choose one of two factory methods. The factory checks the view's tag string and then calls the
 * binding constructor. An unmapped layout gives null, while a known layout whose view has a
 * missing or mismatched tag throws.
 */
package fun.privavo.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.databinding.MomentBindingImpl;
import fun.privavo.android.databinding.DraweeItemBindingImpl;
import fun.privavo.android.databinding.LandMomentItemBinding;
import fun.privavo.android.databinding.MomentBriefBinding;
import fun.privavo.android.databinding.HomeWorldBinding;
import fun.privavo.android.databinding.HomeMapBinding;
import fun.privavo.android.databinding.MomentsHomeBinding;
import fun.privavo.android.databinding.MessageItemBinding;
import fun.privavo.android.databinding.SettingItemBinding;
import fun.privavo.android.databinding.UserInfoBinding;
import fun.privavo.android.databinding.SearchResultBinding;
import fun.privavo.android.databinding.SearchItemBinding;
import fun.privavo.android.databinding.SearchTipBinding;
import fun.privavo.android.databinding.ContactBinding;
import fun.privavo.android.databinding.ContactItemBinding;
import fun.privavo.android.databinding.UserInfoBinding2;
import fun.privavo.android.databinding.SearchHintBinding;
import fun.privavo.android.databinding.FriendsBinding;
import fun.privavo.android.databinding.ChatListBindingImpl;
import fun.privavo.android.databinding.MessageTimeBindingImpl;
import fun.privavo.android.databinding.LeftMessageBindingImpl;
import fun.privavo.android.databinding.RightMessageBindingImpl;
import fun.privavo.android.databinding.AvatarBindingImpl;
import fun.privavo.android.databinding.ProfileBindingImpl;
import fun.privavo.android.databinding.ProfileCardBinding;
import fun.privavo.android.databinding.ChatItemBinding;
import fun.privavo.android.databinding.UserInfoBinding3;
import fun.privavo.android.databinding.NoticeBinding;
import fun.privavo.android.databinding.CommentListBinding;
import fun.privavo.android.databinding.MomentItemBinding;
import fun.privavo.android.databinding.MediaItemBinding;
import fun.privavo.android.databinding.CreationItemBinding;
import fun.privavo.android.databinding.MomentCreationBindingImpl;
import fun.privavo.android.databinding.DraweeBindingImpl;
import fun.privavo.android.databinding.VideoItemBindingImpl;
import fun.privavo.android.databinding.MomentMediaBindingImpl;
import fun.privavo.android.databinding.FriendListBindingImpl;
import fun.privavo.android.databinding.WorldMapBindingImpl;
import fun.privavo.android.databinding.LandViewMomentBinding;
import fun.privavo.android.databinding.SearchResultBinding2;
import fun.privavo.android.databinding.PasswordLoginBinding;
import fun.privavo.android.databinding.SmsLoginBinding;
import fun.privavo.android.databinding.OldUserSignMobileNoInputBinding;
import fun.privavo.android.databinding.OldUserSignFormBinding;
import fun.privavo.android.databinding.OldUserSignSmsCodeInputBinding;
import fun.privavo.android.databinding.SchoolSearchMatchBinding;
import fun.privavo.android.databinding.SearchResultItemBinding;
import fun.privavo.android.databinding.SearchResultUsersBinding;
import fun.privavo.android.databinding.FriendSearchItemBindingImpl;
import fun.privavo.android.databinding.SearchItemBindingImpl;
import fun.privavo.android.databinding.EditProfileBindingImpl;
import fun.privavo.android.databinding.UserSelfBindingImpl;
import fun.privavo.android.databinding.StepMomentBindingImpl;
import fun.privavo.android.databinding.SuggestionEditingBinding;
import fun.privavo.android.databinding.UserHomeBinding;
import fun.privavo.android.databinding.UserInfoBinding4;
import fun.privavo.android.databinding.TextItemBinding;
import fun.privavo.android.databinding.SchoolSettingBinding;
import fun.privavo.android.databinding.AvatarSettingBindingImpl;
import fun.privavo.android.databinding.BgSettingBindingImpl;
import fun.privavo.android.databinding.BlackListBindingImpl;
import fun.privavo.android.databinding.SettingEditTextBindingImpl;
import fun.privavo.android.databinding.SchoolSettingBindingImpl;
import fun.privavo.android.databinding.SettingEditInputBindingImpl;
import fun.privavo.android.databinding.TextEditBindingImpl;
import fun.privavo.android.databinding.PasswordFormBindingImpl;
import fun.privavo.android.databinding.PhoneFormBindingImpl;
import fun.privavo.android.databinding.SignFormBindingImpl;
import fun.privavo.android.databinding.SchoolListBindingImpl;
import fun.privavo.android.databinding.UserSettingAccountBinding;
import fun.privavo.android.databinding.EditNicknameBinding;
import fun.privavo.android.databinding.SettingItemBinding2;
import fun.privavo.android.databinding.LoginBinding;
import fun.privavo.android.databinding.PasswordLoginBinding2;
import fun.privavo.android.databinding.SmsLoginBinding2;
import fun.privavo.android.databinding.RegisterBinding;
import fun.privavo.android.databinding.EduInfoBinding;
import fun.privavo.android.databinding.RegisterProfileBinding;
import fun.privavo.android.databinding.ResetPasswordBinding;
import fun.privavo.android.databinding.SingleInputBinding;
import fun.privavo.android.databinding.WelcomeBinding;
import fun.privavo.android.databinding.ChattingBinding;
import fun.privavo.android.databinding.UserWebBinding;
import fun.privavo.android.databinding.ImagePickerBinding;
import fun.privavo.android.databinding.CommentListBinding2;
import fun.privavo.android.databinding.ProfileEditBinding;
import fun.privavo.android.databinding.FriendSearchBinding;
import fun.privavo.android.databinding.CheckedAvatarBinding;
import fun.privavo.android.databinding.AvatarTextBinding;
import fun.privavo.android.databinding.AvatarInfoBinding;
import fun.privavo.android.databinding.HomeBubbleBinding;
import fun.privavo.android.databinding.UserCardBinding;
import fun.privavo.android.databinding.FlyBinding;
import fun.privavo.android.databinding.BubbleCreateBinding;
import fun.privavo.android.databinding.ExploreBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no instance fields. Every lookup reads the static layoutIds table, which is filled once
 * when the class initializes, so separate instances give identical answers. The single-view
 * getDataBinder and getLayoutId depend on that table. convertBrIdToString reads only the fields of
 * BR. collectDependencies returns a list fixed by its own body.
 */
public class LayoutDataBinderMapper extends androidx.databinding.DataBinderMapper {
  /**
   * Keys are R.layout ids and values are internal indexes 1 to 95. SparseIntArray.get returns 0
   * for a key it does not hold, so no entry may use index 0, and every reader tests for a value
   * above 0 to mean the layout is known. The constructor argument 95 is the initial capacity and
   * equals the number of put calls below, so the table starts large enough for every entry.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(95);

  static {
    // Each index must equal the case label that builds this layout's binding. Indexes 1 to 50 are
    // served by createGroupOneBinding and 51 to 95 by createGroupTwoBinding. If an index changes
    // here without its case moving too, the view is checked against another layout's tag string
    // and the call throws IllegalArgumentException. The entries happen to run in alphabetical
    // order of layout name, but nothing depends on that order; only the agreement between each put
    // and its case matters.
    layoutIds.put(fun.privavo.android.R.layout.activity_private_letter, 1);
    layoutIds.put(fun.privavo.android.R.layout.common_acti_web_view, 2);
    layoutIds.put(fun.privavo.android.R.layout.fragment_captured, 3);
    layoutIds.put(fun.privavo.android.R.layout.fragment_comment_detail, 4);
    layoutIds.put(fun.privavo.android.R.layout.fragment_search_user, 5);
    layoutIds.put(fun.privavo.android.R.layout.fragment_search_user_result, 6);
    layoutIds.put(fun.privavo.android.R.layout.grid_item_local_iv_thumbnail, 7);
    layoutIds.put(fun.privavo.android.R.layout.hlist_item_picked_local_iv, 8);
    layoutIds.put(fun.privavo.android.R.layout.hlist_item_spread_like_avatar, 9);
    layoutIds.put(fun.privavo.android.R.layout.home_bubble_marker, 10);
    layoutIds.put(fun.privavo.android.R.layout.home_explore_user_intermediate, 11);
    layoutIds.put(fun.privavo.android.R.layout.home_fly_intermediate, 12);
    layoutIds.put(fun.privavo.android.R.layout.home_frag_bubble_post, 13);
    layoutIds.put(fun.privavo.android.R.layout.home_frag_map_explore, 14);
    layoutIds.put(fun.privavo.android.R.layout.home_frag_map_moment, 15);
    layoutIds.put(fun.privavo.android.R.layout.home_hangar_aircraft_list_item, 16);
    layoutIds.put(fun.privavo.android.R.layout.home_land_moment_list_header, 17);
    layoutIds.put(fun.privavo.android.R.layout.home_moment_intermediate, 18);
    layoutIds.put(fun.privavo.android.R.layout.home_world_content, 19);
    layoutIds.put(fun.privavo.android.R.layout.home_world_explore_content, 20);
    layoutIds.put(fun.privavo.android.R.layout.home_world_moment_content, 21);
    layoutIds.put(fun.privavo.android.R.layout.item_msg_chatting, 22);
    layoutIds.put(fun.privavo.android.R.layout.list_item_black_list, 23);
    layoutIds.put(fun.privavo.android.R.layout.list_item_moment_comment, 24);
    layoutIds.put(fun.privavo.android.R.layout.list_item_popular_place, 25);
    layoutIds.put(fun.privavo.android.R.layout.list_item_search_result_user, 26);
    layoutIds.put(fun.privavo.android.R.layout.list_item_search_text, 27);
    layoutIds.put(fun.privavo.android.R.layout.list_item_self_friend, 28);
    layoutIds.put(fun.privavo.android.R.layout.list_item_spread_like_record, 29);
    layoutIds.put(fun.privavo.android.R.layout.list_item_user_friend, 30);
    layoutIds.put(fun.privavo.android.R.layout.list_title_explore, 31);
    layoutIds.put(fun.privavo.android.R.layout.message_acti_system_notices, 32);
    layoutIds.put(fun.privavo.android.R.layout.message_activity_main, 33);
    layoutIds.put(fun.privavo.android.R.layout.message_item_private_letter_intermediate_msg, 34);
    layoutIds.put(fun.privavo.android.R.layout.message_item_private_letter_left, 35);
    layoutIds.put(fun.privavo.android.R.layout.message_item_private_letter_right, 36);
    layoutIds.put(fun.privavo.android.R.layout.message_list_item_activity, 37);
    layoutIds.put(fun.privavo.android.R.layout.message_list_item_chat, 38);
    layoutIds.put(fun.privavo.android.R.layout.message_list_item_comment, 39);
    layoutIds.put(fun.privavo.android.R.layout.message_list_item_friend_req, 40);
    layoutIds.put(fun.privavo.android.R.layout.message_list_item_spread_like, 41);
    layoutIds.put(fun.privavo.android.R.layout.message_three_kind_notice, 42);
    layoutIds.put(fun.privavo.android.R.layout.moment_acti_moment_detail, 43);
    layoutIds.put(fun.privavo.android.R.layout.moment_common_list_item, 44);
    layoutIds.put(fun.privavo.android.R.layout.moment_create_editing_preview_item, 45);
    layoutIds.put(fun.privavo.android.R.layout.moment_create_filter_sample_item, 46);
    layoutIds.put(fun.privavo.android.R.layout.moment_create_frag_other_edit, 47);
    layoutIds.put(fun.privavo.android.R.layout.moment_media_h_list_item, 48);
    layoutIds.put(fun.privavo.android.R.layout.moment_thumbnail_grid_item, 49);
    // Index 50 is the last one in group 0, because getDataBinder computes (50 - 1) / 50 = 0.
    layoutIds.put(fun.privavo.android.R.layout.monet_gallery_grid_vision_item, 50);
    // Index 51 opens group 1, because (51 - 1) / 50 = 1, so this layout is built by
    // createGroupTwoBinding.
    layoutIds.put(fun.privavo.android.R.layout.old_activity_self_friend_list, 51);
    layoutIds.put(fun.privavo.android.R.layout.old_fragment_world, 52);
    layoutIds.put(fun.privavo.android.R.layout.old_home_land_bottom_sheet, 53);
    layoutIds.put(fun.privavo.android.R.layout.old_list_item_search_result_user_multi, 54);
    layoutIds.put(fun.privavo.android.R.layout.old_user_sign_frag_password_login, 55);
    layoutIds.put(fun.privavo.android.R.layout.old_user_sign_frag_smscode_login, 56);
    layoutIds.put(fun.privavo.android.R.layout.old_user_sign_mobileno_input, 57);
    layoutIds.put(fun.privavo.android.R.layout.old_user_sign_mobileno_smscode, 58);
    layoutIds.put(fun.privavo.android.R.layout.old_user_sign_smscode_input, 59);
    layoutIds.put(fun.privavo.android.R.layout.school_frag_match_and_select, 60);
    layoutIds.put(fun.privavo.android.R.layout.school_list_item_matched, 61);
    layoutIds.put(fun.privavo.android.R.layout.search_frag_result_user, 62);
    layoutIds.put(fun.privavo.android.R.layout.search_grid_item_explore_recommend_user_multi, 63);
    layoutIds.put(fun.privavo.android.R.layout.search_grid_item_explore_recommend_user_single, 64);
    layoutIds.put(fun.privavo.android.R.layout.user_acti_complain_report, 65);
    layoutIds.put(fun.privavo.android.R.layout.user_acti_self_browse, 66);
    layoutIds.put(fun.privavo.android.R.layout.user_acti_step_map, 67);
    layoutIds.put(fun.privavo.android.R.layout.user_acti_suggestion_submit, 68);
    layoutIds.put(fun.privavo.android.R.layout.user_acti_user_browse, 69);
    layoutIds.put(fun.privavo.android.R.layout.user_common_user_card, 70);
    layoutIds.put(fun.privavo.android.R.layout.user_item_setting_school_info, 71);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_add_school, 72);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_avatar_change, 73);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_bg_change, 74);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_black_list, 75);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_city_change, 76);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_edit_school, 77);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_intro_change, 78);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_nick_name_change, 79);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_password_change, 80);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_phone_binding, 81);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_phone_verification, 82);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_school_info_edit, 83);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_user_info, 84);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_frag_user_name_change, 85);
    layoutIds.put(fun.privavo.android.R.layout.user_setting_grid_item_bg_choose, 86);
    layoutIds.put(fun.privavo.android.R.layout.user_sign_frag_login, 87);
    layoutIds.put(fun.privavo.android.R.layout.user_sign_frag_login_password, 88);
    layoutIds.put(fun.privavo.android.R.layout.user_sign_frag_login_smscode, 89);
    layoutIds.put(fun.privavo.android.R.layout.user_sign_frag_register_one, 90);
    layoutIds.put(fun.privavo.android.R.layout.user_sign_frag_register_three, 91);
    layoutIds.put(fun.privavo.android.R.layout.user_sign_frag_register_two, 92);
    layoutIds.put(fun.privavo.android.R.layout.user_sign_frag_reset_password, 93);
    layoutIds.put(fun.privavo.android.R.layout.user_sign_password_input, 94);
    // 95 is the highest index. A new layout needs a put here and a matching case. Indexes 96 to
    // 100 would still compute group 1 and need a case in createGroupTwoBinding. From 101 on, (101
    // - 1) / 50 = 2, which getDataBinder has no case for, so that layout would resolve to null.
    layoutIds.put(fun.privavo.android.R.layout.user_sign_welcome_login_register, 95);
  }

  /**
   * Builds bindings for indexes 1 to 50. getDataBinder has already rejected an unmapped layout and
   * a null tag before calling here. So each case either returns a new binding over the given view
   * when the tag names the expected layout, or throws when it does not. Being private, it is
   * reached only from getDataBinder, and it returns the binding without keeping any reference to
   * it.
   */
  private final ViewDataBinding createGroupOneBinding(androidx.databinding.DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The case labels are internal indexes from layoutIds, not R.layout ids. They therefore stay
    // the same when the resource ids themselves are renumbered, as long as the static block keeps
    // each layout on its index.
    switch(internalId) {
      case  1: {
        // Calling equals on the literal means that a tag which is not a String, or is a String
        // naming a different layout, just fails the test. It does not throw ClassCastException or
        // NullPointerException.
        if ("layout/activity_private_letter_0".equals(tag)) {
          // The component and view are passed unchanged to the binding's constructor. Whatever
          // that constructor does with the view, this method adds nothing to it.
          return new ChattingBinding(component, view);
        }
        // A mismatch means the layout id and the view disagree. For example, the id for
        // activity_private_letter arriving with a view tagged "layout/common_acti_web_view_0"
        // lands in this case and throws. The received tag is put in the message so the caller can
        // see which layout the view really came from.
        throw new IllegalArgumentException("The tag for activity_private_letter is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/common_acti_web_view_0".equals(tag)) {
          return new UserWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_acti_web_view is invalid. Received: " + tag);
      }
      // The tag check is what ties fragment_captured to ImagePickerBinding; the class name plays
      // no part in choosing the case. Changing which binding a layout gets means changing the
      // import and this constructor call together.
      case  3: {
        if ("layout/fragment_captured_0".equals(tag)) {
          return new ImagePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_captured is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/fragment_comment_detail_0".equals(tag)) {
          return new CommentListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comment_detail is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/fragment_search_user_0".equals(tag)) {
          return new ProfileEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_user is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/fragment_search_user_result_0".equals(tag)) {
          return new FriendSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_user_result is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/grid_item_local_iv_thumbnail_0".equals(tag)) {
          return new CheckedAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for grid_item_local_iv_thumbnail is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/hlist_item_picked_local_iv_0".equals(tag)) {
          return new AvatarTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hlist_item_picked_local_iv is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/hlist_item_spread_like_avatar_0".equals(tag)) {
          return new AvatarInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hlist_item_spread_like_avatar is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/home_bubble_marker_0".equals(tag)) {
          return new HomeBubbleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_bubble_marker is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/home_explore_user_intermediate_0".equals(tag)) {
          return new UserCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_explore_user_intermediate is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/home_fly_intermediate_0".equals(tag)) {
          return new FlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fly_intermediate is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/home_frag_bubble_post_0".equals(tag)) {
          return new BubbleCreateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_frag_bubble_post is invalid. Received: " + tag);
      }
      // From this case on, some cases construct classes whose names end in Impl and some do not.
      // Dispatch treats both kinds alike, because each result is returned only as a
      // ViewDataBinding.
      case  14: {
        if ("layout/home_frag_map_explore_0".equals(tag)) {
          return new ExploreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_frag_map_explore is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/home_frag_map_moment_0".equals(tag)) {
          return new MomentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_frag_map_moment is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/home_hangar_aircraft_list_item_0".equals(tag)) {
          return new DraweeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hangar_aircraft_list_item is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/home_land_moment_list_header_0".equals(tag)) {
          return new LandMomentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_land_moment_list_header is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/home_moment_intermediate_0".equals(tag)) {
          return new MomentBriefBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_moment_intermediate is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/home_world_content_0".equals(tag)) {
          return new HomeWorldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_world_content is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/home_world_explore_content_0".equals(tag)) {
          return new HomeMapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_world_explore_content is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/home_world_moment_content_0".equals(tag)) {
          return new MomentsHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_world_moment_content is invalid. Received: " + tag);
      }
      // Index 22 pairs item_msg_chatting with MessageItemBinding. The index is found only through
      // layoutIds, so a caller that passes a raw index instead of an R.layout id would not reach
      // this case.
      case  22: {
        if ("layout/item_msg_chatting_0".equals(tag)) {
          return new MessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_msg_chatting is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/list_item_black_list_0".equals(tag)) {
          return new SettingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_black_list is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/list_item_moment_comment_0".equals(tag)) {
          return new UserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_moment_comment is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/list_item_popular_place_0".equals(tag)) {
          return new SearchResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_popular_place is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/list_item_search_result_user_0".equals(tag)) {
          return new SearchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_result_user is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/list_item_search_text_0".equals(tag)) {
          return new SearchTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_text is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/list_item_self_friend_0".equals(tag)) {
          return new ContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_self_friend is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/list_item_spread_like_record_0".equals(tag)) {
          return new ContactItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_spread_like_record is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/list_item_user_friend_0".equals(tag)) {
          return new UserInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_user_friend is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/list_title_explore_0".equals(tag)) {
          return new SearchHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_title_explore is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/message_acti_system_notices_0".equals(tag)) {
          return new FriendsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for message_acti_system_notices is invalid. Received: " + tag);
      }
      // Indexes 33 to 38 construct Impl classes in a row, but the rule is the same as elsewhere:
      // the tag must be exactly "layout/" plus the layout name plus "_0".
      case  33: {
        if ("layout/message_activity_main_0".equals(tag)) {
          return new ChatListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_activity_main is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/message_item_private_letter_intermediate_msg_0".equals(tag)) {
          return new MessageTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_item_private_letter_intermediate_msg is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/message_item_private_letter_left_0".equals(tag)) {
          return new LeftMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_item_private_letter_left is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/message_item_private_letter_right_0".equals(tag)) {
          return new RightMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_item_private_letter_right is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/message_list_item_activity_0".equals(tag)) {
          return new AvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_list_item_activity is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/message_list_item_chat_0".equals(tag)) {
          return new ProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_list_item_chat is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/message_list_item_comment_0".equals(tag)) {
          return new ProfileCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for message_list_item_comment is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/message_list_item_friend_req_0".equals(tag)) {
          return new ChatItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for message_list_item_friend_req is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/message_list_item_spread_like_0".equals(tag)) {
          return new UserInfoBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for message_list_item_spread_like is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/message_three_kind_notice_0".equals(tag)) {
          return new NoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for message_three_kind_notice is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/moment_acti_moment_detail_0".equals(tag)) {
          return new CommentListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for moment_acti_moment_detail is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/moment_common_list_item_0".equals(tag)) {
          return new MomentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for moment_common_list_item is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/moment_create_editing_preview_item_0".equals(tag)) {
          return new MediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for moment_create_editing_preview_item is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/moment_create_filter_sample_item_0".equals(tag)) {
          return new CreationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for moment_create_filter_sample_item is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/moment_create_frag_other_edit_0".equals(tag)) {
          return new MomentCreationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for moment_create_frag_other_edit is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/moment_media_h_list_item_0".equals(tag)) {
          return new DraweeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for moment_media_h_list_item is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/moment_thumbnail_grid_item_0".equals(tag)) {
          return new VideoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for moment_thumbnail_grid_item is invalid. Received: " + tag);
      }
      // Index 50 is the upper edge of this method's range, since (50 - 1) / 50 = 0. Moving it into
      // createGroupTwoBinding would make getDataBinder still route it here and find no case.
      case  50: {
        if ("layout/monet_gallery_grid_vision_item_0".equals(tag)) {
          return new MomentMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for monet_gallery_grid_vision_item is invalid. Received: " + tag);
      }
    }
    // An index with no case falls through to null. getDataBinder passes that null straight back to
    // its own caller as "no binding".
    return null;
  }

  /**
   * Follows the same contract as createGroupOneBinding, for indexes 51 to 95. It returns a new
   * binding when the tag matches, throws IllegalArgumentException when the tag does not match, and
   * returns null when the index has no case.
   */
  private final ViewDataBinding createGroupTwoBinding(androidx.databinding.DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // The index and the literal tag in each case must refer to the same layout, here
      // old_activity_self_friend_list. Otherwise every view passed for this layout throws.
      case  51: {
        if ("layout/old_activity_self_friend_list_0".equals(tag)) {
          return new FriendListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for old_activity_self_friend_list is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/old_fragment_world_0".equals(tag)) {
          return new WorldMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for old_fragment_world is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/old_home_land_bottom_sheet_0".equals(tag)) {
          return new LandViewMomentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for old_home_land_bottom_sheet is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/old_list_item_search_result_user_multi_0".equals(tag)) {
          return new SearchResultBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for old_list_item_search_result_user_multi is invalid. Received: " + tag);
      }
      // Indexes 55 and 56 construct PasswordLoginBinding and SmsLoginBinding. Indexes 88 and 89
      // construct PasswordLoginBinding2 and SmsLoginBinding2. Each pair is chosen only by its own
      // layout id, so the similar names do not mix them.
      case  55: {
        if ("layout/old_user_sign_frag_password_login_0".equals(tag)) {
          return new PasswordLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for old_user_sign_frag_password_login is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/old_user_sign_frag_smscode_login_0".equals(tag)) {
          return new SmsLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for old_user_sign_frag_smscode_login is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/old_user_sign_mobileno_input_0".equals(tag)) {
          return new OldUserSignMobileNoInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for old_user_sign_mobileno_input is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/old_user_sign_mobileno_smscode_0".equals(tag)) {
          return new OldUserSignFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for old_user_sign_mobileno_smscode is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/old_user_sign_smscode_input_0".equals(tag)) {
          return new OldUserSignSmsCodeInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for old_user_sign_smscode_input is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/school_frag_match_and_select_0".equals(tag)) {
          return new SchoolSearchMatchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for school_frag_match_and_select is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/school_list_item_matched_0".equals(tag)) {
          return new SearchResultItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for school_list_item_matched is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/search_frag_result_user_0".equals(tag)) {
          return new SearchResultUsersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_frag_result_user is invalid. Received: " + tag);
      }
      // The multi and single variants at 63 and 64 have tags that differ only in their last word.
      // The whole-string equals keeps one variant's view from matching the other's case.
      case  63: {
        if ("layout/search_grid_item_explore_recommend_user_multi_0".equals(tag)) {
          return new FriendSearchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_grid_item_explore_recommend_user_multi is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/search_grid_item_explore_recommend_user_single_0".equals(tag)) {
          return new SearchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_grid_item_explore_recommend_user_single is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/user_acti_complain_report_0".equals(tag)) {
          return new EditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_acti_complain_report is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/user_acti_self_browse_0".equals(tag)) {
          return new UserSelfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_acti_self_browse is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/user_acti_step_map_0".equals(tag)) {
          return new StepMomentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_acti_step_map is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/user_acti_suggestion_submit_0".equals(tag)) {
          return new SuggestionEditingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_acti_suggestion_submit is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/user_acti_user_browse_0".equals(tag)) {
          return new UserHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_acti_user_browse is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/user_common_user_card_0".equals(tag)) {
          return new UserInfoBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for user_common_user_card is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/user_item_setting_school_info_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_item_setting_school_info is invalid. Received: " + tag);
      }
      // Index 72 builds SchoolSettingBinding and index 77 builds SchoolSettingBindingImpl. These
      // are separate entries with separate tag strings, and neither falls back to the other.
      case  72: {
        if ("layout/user_setting_frag_add_school_0".equals(tag)) {
          return new SchoolSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_add_school is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/user_setting_frag_avatar_change_0".equals(tag)) {
          return new AvatarSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_avatar_change is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/user_setting_frag_bg_change_0".equals(tag)) {
          return new BgSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_bg_change is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/user_setting_frag_black_list_0".equals(tag)) {
          return new BlackListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_black_list is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/user_setting_frag_city_change_0".equals(tag)) {
          return new SettingEditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_city_change is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/user_setting_frag_edit_school_0".equals(tag)) {
          return new SchoolSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_edit_school is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/user_setting_frag_intro_change_0".equals(tag)) {
          return new SettingEditInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_intro_change is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/user_setting_frag_nick_name_change_0".equals(tag)) {
          return new TextEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_nick_name_change is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/user_setting_frag_password_change_0".equals(tag)) {
          return new PasswordFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_password_change is invalid. Received: " + tag);
      }
      // Indexes 80 to 83 each return a different Impl class. As everywhere here, the constructor
      // runs only after the exact tag string has matched.
      case  81: {
        if ("layout/user_setting_frag_phone_binding_0".equals(tag)) {
          return new PhoneFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_phone_binding is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/user_setting_frag_phone_verification_0".equals(tag)) {
          return new SignFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_phone_verification is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/user_setting_frag_school_info_edit_0".equals(tag)) {
          return new SchoolListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_school_info_edit is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/user_setting_frag_user_info_0".equals(tag)) {
          return new UserSettingAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_user_info is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/user_setting_frag_user_name_change_0".equals(tag)) {
          return new EditNicknameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_frag_user_name_change is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/user_setting_grid_item_bg_choose_0".equals(tag)) {
          return new SettingItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for user_setting_grid_item_bg_choose is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/user_sign_frag_login_0".equals(tag)) {
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_sign_frag_login is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/user_sign_frag_login_password_0".equals(tag)) {
          return new PasswordLoginBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for user_sign_frag_login_password is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/user_sign_frag_login_smscode_0".equals(tag)) {
          return new SmsLoginBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for user_sign_frag_login_smscode is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/user_sign_frag_register_one_0".equals(tag)) {
          return new RegisterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_sign_frag_register_one is invalid. Received: " + tag);
      }
      // Index 91 is register_three and 92 is register_two, following the alphabetical order of the
      // table rather than the numbers in the names. An edit that assumes one, two, three order
      // would attach the wrong tag to a case.
      case  91: {
        if ("layout/user_sign_frag_register_three_0".equals(tag)) {
          return new EduInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_sign_frag_register_three is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/user_sign_frag_register_two_0".equals(tag)) {
          return new RegisterProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_sign_frag_register_two is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/user_sign_frag_reset_password_0".equals(tag)) {
          return new ResetPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_sign_frag_reset_password is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/user_sign_password_input_0".equals(tag)) {
          return new SingleInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_sign_password_input is invalid. Received: " + tag);
      }
      // This is the last case, and it matches the highest index put in the static block.
      case  95: {
        if ("layout/user_sign_welcome_login_register_0".equals(tag)) {
          return new WelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_sign_welcome_login_register is invalid. Received: " + tag);
      }
    }
    // Reached for an index from 51 to 100 that has no case. With the current table those are 96 to
    // 100, which layoutIds never returns.
    return null;
  }

  /**
   * Resolves the layout id through layoutIds and, for a known layout, requires the root view to
   * carry a tag before delegating to a group method. An unmapped layout id returns null without
   * reading the view at all, so a view without a tag is an error only for layouts listed in this
   * table.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // Gives 0 for any layout id that was never put in the static block, so 0 here means "not this
    // mapper's layout".
    int internalId = layoutIds.get(layoutId);
    if(internalId > 0) {
      // The tag is read once and passed down so the chosen case can compare it. A null tag is
      // stopped at this point with a RuntimeException, before any group method runs.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per factory method
      switch((internalId - 1) / 50) {
        // Index 1 gives (1 - 1) / 50 = 0 and index 50 gives 49 / 50 = 0, so both go to
        // createGroupOneBinding.
        case 0: {
          return createGroupOneBinding(component, view, internalId, tag);
        }
        // Index 51 gives 50 / 50 = 1 and index 95 gives 94 / 50 = 1. Integer division truncates,
        // so this group spans indexes 51 to 100.
        case 1: {
          return createGroupTwoBinding(component, view, internalId, tag);
        }
      }
    }
    // Both an unmapped layout id and a computed group with no case end here with null.
    return null;
  }

  /**
   * Variant for a binding whose layout has several root views. It returns null for a null or empty
   * array before any lookup. For a layout in the table it requires a tag on the first view only,
   * and views after index 0 are never read. Every path through this body that does not throw ends
   * in null.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // Testing the length first means views[0] below can never be read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view overload. A result of 0 skips the tag check,
    // so a null tag on a layout outside the table does not throw here.
    int internalId = layoutIds.get(layoutId);
    if(internalId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds a new list on each call holding one new DataBinderMapperImpl from
   * androidx.databinding.library.baseAdapters, the only dependency this mapper reports. The list's
   * capacity of 1 matches that single element.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /** Maps a root tag "layout/<name>_0" back to its R.layout id; 0 for tags of other layouts. */
  @Override
  public int getLayoutId(String tag) {
    // Rejects strings that are not shaped like a root tag before any reflection runs: null, a
    // missing "layout/" prefix or a missing "_0" suffix all return 0. The prefix ends in a slash
    // and the suffix starts with an underscore, so the two can never overlap, and the substring
    // end below is never before its start.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Removes the 7-character prefix and the 2-character suffix to get a field name, then reads
      // that public field of R.layout as a static int. For example, "layout/home_bubble_marker_0"
      // becomes "home_bubble_marker" and yields the value of R.layout.home_bubble_marker.
      int id = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field that exists in R.layout but has no entry in layoutIds still gives 0. This way the
      // method returns only ids that getDataBinder can turn into a binding, and 0 matches the
      // value layoutIds.get itself uses for a missing key.
      return layoutIds.get(id) > 0 ? id : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /** Name of a BR id (the BR constant holding it), or null when BR has none. */
  @Override
  public String convertBrIdToString(int localId) {
    // Scans every public field of BR, inherited ones included. getFields promises no particular
    // order, so if two fields hold the same value, which name comes back is not fixed. The scan is
    // linear in the field count on every call, and nothing is cached.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        // Each field is read as a static int and compared with localId. The first match ends the
        // scan and returns that field's name as written in BR.
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An inaccessible field ends the whole search with null at once; later fields are not
        // tried.
        return null;
      }
    }
    // Reached when no field holds localId, including when BR declares no public fields, so null
    // means the id is unknown.
    return null;
  }
}
