/*
 * Row click listener for the book list. It reads the book at its fixed position in the adapter's
 * book list and starts the word review screen for that book, passing the book's id as the "bookId"
 * extra.
 */
package app.wordcard;

import android.content.Intent;
import android.view.View;

import com.poursoleiman.mehdi.leitner.Pages.WordReviewActivity;

import c7.LeitnerBook;

public final class OpenBookClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public OpenBookClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LeitnerBook book = (LeitnerBook) adapter.books.get(position);
        adapter.activity.startActivity(new Intent(adapter.activity, WordReviewActivity.class).putExtra("bookId", book.id));
    }
}
