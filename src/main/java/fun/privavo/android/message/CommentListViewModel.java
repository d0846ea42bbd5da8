/*
 * Holds the comment list in a MutableLiveData that starts as an empty list, so readers get an
 * empty list instead of null before any page loads.
 */
package fun.privavo.android.message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fun.privavo.android.MomentComment;

import java.util.Collections;
import java.util.List;

public final class CommentListViewModel extends ViewModel {
    private MutableLiveData<List<MomentComment>> comments = new MutableLiveData<>();

    public final MutableLiveData<List<MomentComment>> getComments() {
        return this.comments;
    }

    public CommentListViewModel() {
        this.comments.setValue(Collections.<MomentComment>emptyList());
    }
}
