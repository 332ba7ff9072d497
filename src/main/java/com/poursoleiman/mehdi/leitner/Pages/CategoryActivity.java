/*
 * Book list screen: a vertical RecyclerView that CategoryAdapter fills from the static book list G
 * loaded at startup. Tapping a row opens that book's review screen.
 */
package com.poursoleiman.mehdi.leitner.Pages;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wordcard.CategoryAdapter;

import c7.LeitnerBook;

public class CategoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CategoryAdapter(this, LeitnerBook.books));
        setContentView(list);
    }
}
