/*
 * Binds a list of LeitnerBook entries to RecyclerView rows. Each row shows the book's name, an
 * optional cover image and the number of words the book holds. It also attaches a click listener
 * that receives the adapter and the row position. The list is copied at construction, so later
 * changes to the caller's list are not seen here.
 */
package app.wordcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mehdi.poursoleiman.leitner.TopNotchSecond.R;
import com.poursoleiman.mehdi.leitner.Pages.BaseActivity;

import c7.LeitnerBook;
import c7.WordQueries;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList books;
    /**
     * Each bind overwrites this field, so it holds the book bound most recently, which is not
     * necessarily a visible or clicked one.
     */
    public LeitnerBook currentBook;

    public CategoryAdapter(final Activity activity, final List books) {
        this.books = new ArrayList(books);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.category_leitner_book_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final CategoryViewHolder catHolder = (CategoryViewHolder) holder;
        // Elements are cast to LeitnerBook, and null entries leave the recycled row's contents
        // unchanged.
        currentBook = (LeitnerBook) books.get(position);

        if (currentBook != null) {
            catHolder.nameText.setText(currentBook.name);
            // The cover is cleared before a load is attempted, so a book without a usable ".jpg"
            // name does not keep a previous row's image. For example, "cover.jpg" loads "cover".
            catHolder.coverImage.setImageDrawable(null);
            if (currentBook.imageName != null && !currentBook.imageName.equals("") && !currentBook.imageName.equals("Null") && (currentBook.imageName.lastIndexOf
                    (".jpg") > 0)) {
                final String image = currentBook.imageName.substring(0, currentBook.imageName.lastIndexOf(".jpg"));
                BaseActivity.loadImage(activity, image, 2, catHolder.coverImage);
            }
            // The word count is fetched from Realm on every bind, and a null result leaves the
            // count text as it was.
            final RealmResults wordsInBook = WordQueries.getBookWords(Realm.getDefaultInstance(), currentBook.id);
            if (wordsInBook != null) {
                catHolder.countText.setText("" + wordsInBook.size());
            }
            // The listener captures the position at bind time, not the holder's current adapter
            // position.
            catHolder.bookContainer.setOnClickListener(new OpenBookClickListener(this, position));
        }
    }

    @Override
    public long getItemId(final int position) {
        // The row's position is returned as its id.
        return position;
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView countText;
        public ImageView coverImage;
        public LinearLayout bookContainer;

        public CategoryViewHolder(final View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_categoryName);
            countText = itemView.findViewById(R.id.txt_leitnerCount);
            coverImage = itemView.findViewById(R.id.img_categoryImg);
            bookContainer = itemView.findViewById(R.id.linear_leitnerBook);
        }
    }
}
