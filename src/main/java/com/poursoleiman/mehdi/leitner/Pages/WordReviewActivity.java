/*
 * Review screen for one book. It pages through the words of the book named by the "bookId" extra,
 * one card per page. It publishes itself, its pager and the selected page through statics so other
 * code can reach the current card. Each new review screen overwrites those statics and resets the
 * position to 0.
 */
package com.poursoleiman.mehdi.leitner.Pages;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.wordcard.CardPagerAdapter;

import c7.WordQueries;

import io.realm.Realm;

public class WordReviewActivity extends BaseActivity {
    public static WordReviewActivity instance;
    public static int currentPosition;
    public static ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        currentPosition = 0;
        viewPager = new ViewPager(this);
        viewPager.setAdapter(new CardPagerAdapter(WordQueries.getBookWords(Realm.getDefaultInstance(), getIntent().getStringExtra("bookId")), this, Realm.getDefaultInstance()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
        setContentView(viewPager);
    }
}
