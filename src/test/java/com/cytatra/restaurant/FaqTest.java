/*
 * Checks the FAQ screen reached from the More tab. The three questions are listed collapsed, a tap
 * opens only the tapped answer, and a second tap closes it. Rows are looked up by adapter position
 * rather than child index, so they are found again after the adapter rebinds.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.Activity.MainActivityHelp;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FaqTest extends AppTest {

    private static final List<String> QUESTIONS = Arrays.asList("How do I accept a new order?",
            "How do I stop receiving orders?", "Who delivers my orders?");

    @Test
    public void moreTabFaqRowListsQuestionsAndTapsExpandAndCollapseTheirAnswer() throws Exception {
        MainActivityHelp help = openFromMoreTab(R.id.ll_faqs, MainActivityHelp.class);
        RecyclerView list = help.findViewById(R.id.list);
        // Both conditions are needed, because an adapter can be set before its rows are laid out.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == QUESTIONS.size());

        for (int i = 0; i < QUESTIONS.size(); i++) {
            assertEquals(QUESTIONS.get(i), text(list, i, R.id.tv_question));
            assertEquals(View.GONE, answer(list, i).getVisibility());
        }
        // Taps the whole row, not the question text.
        list.getChildAt(1).performClick();
        idleUntil(() -> answer(list, 1).getVisibility() == View.VISIBLE);
        assertEquals("Switch the restaurant offline in the More tab.", text(list, 1, R.id.tv_answers));
        // Opening row 1 leaves the other rows collapsed.
        assertEquals(View.GONE, answer(list, 0).getVisibility());
        assertEquals(View.GONE, answer(list, 2).getVisibility());
        list.getChildAt(1).performClick();
        idleUntil(() -> answer(list, 1).getVisibility() == View.GONE);
        // After collapsing, the question is still shown and only the answer is hidden.
        assertEquals(QUESTIONS.get(1), text(list, 1, R.id.tv_question));
    }

    private static TextView answer(RecyclerView list, int row) {
        // Looked up on every call, since a rebind after a tap can place the row in a different
        // view holder.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_answers);
    }

    private static String text(RecyclerView list, int row, int id) {
        TextView view = list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
        return view.getText().toString();
    }
}
