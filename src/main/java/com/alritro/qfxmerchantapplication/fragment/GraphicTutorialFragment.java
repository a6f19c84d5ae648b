package com.alritro.qfxmerchantapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alritro.qfxmerchantapplication.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Shows one HTML tutorial page. The markup comes in through the constructor, is kept in the
 * arguments so a fragment the system recreates has it too, and is rendered when the view is
 * created.
 */
public class GraphicTutorialFragment extends Fragment {

    String html;

    HtmlTextView textView;

    public GraphicTutorialFragment() {
    }

    public GraphicTutorialFragment(String html) {
        this.html=html;
        Bundle arguments = new Bundle();
        arguments.putString("html", html);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_graphic_tutorial, container, false);
        textView = view.findViewById(R.id.GraphicTutorialListHtml);
        html = getArguments().getString("html");
        // Images in the HTML are fetched over HTTP and drawn into this view. No base URL is given,
        // and the last flag sizes images to the view's width.
        textView.setHtml(html,new HtmlHttpImageGetter(textView,null,true));
        return view;
    }
}
