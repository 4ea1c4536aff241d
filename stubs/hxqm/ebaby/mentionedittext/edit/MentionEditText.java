// A stand-in for the in-house MentionEditText: an EditText that inserts "@name" for a picked user and keeps the users whose mention is still whole in the text.
package hxqm.ebaby.mentionedittext.edit;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norrator.teacher.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MentionEditText extends EditText {

    private static final int MENTION_COLOR = 0xFF3F7FBF;

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inserts "@" and the user's name at the cursor, in the mention colour.
     */
    public void addMentionUser(User user) {
        String text = "@" + user.getUserName();
        Editable editable = getText();
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, text);
        editable.setSpan(new MentionSpan(user, text), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(start + text.length());
    }

    /**
     * The mentions still whole in the text, in text order; an edited mention no longer counts.
     */
    public List<Range> getInfo() {
        final Editable text = getText();
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        Arrays.sort(spans, new Comparator<MentionSpan>() {
            @Override
            public int compare(MentionSpan a, MentionSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        List<Range> ranges = new ArrayList<>();
        for (MentionSpan span : spans) {
            int from = text.getSpanStart(span);
            int to = text.getSpanEnd(span);
            if (text.subSequence(from, to).toString().equals(span.text)) {
                ranges.add(new Range(from, to, span.user));
            }
        }
        return ranges;
    }

    /** One mention: where it stands in the text and the user it names. */
    public static class Range {
        public final int from;
        public final int to;
        public final Convert convert;

        Range(int from, int to, User user) {
            this.from = from;
            this.to = to;
            this.convert = new Convert(user);
        }
    }

    /** The user a mention stands for. */
    public static class Convert {
        public final User user;

        Convert(User user) {
            this.user = user;
        }
    }

    private static class MentionSpan extends ForegroundColorSpan {
        final User user;
        final String text;

        MentionSpan(User user, String text) {
            super(MENTION_COLOR);
            this.user = user;
            this.text = text;
        }
    }
}
