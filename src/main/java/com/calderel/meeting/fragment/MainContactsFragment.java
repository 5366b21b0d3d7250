package com.calderel.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calderel.meeting.R;

import io.jchat.android.activity.ContactsFragment;
import io.jchat.android.view.ContactsView;

/**
 * Replaces the inherited contacts screen with a view inflated once in onCreate and reused for
 * every onCreateView.
 */
public class MainContactsFragment extends ContactsFragment {

    private View contentView;
    private ContactsView contactsView;
    private PhoneBookContactsController clickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the parent gives correct layout params. attachToRoot is false because the view
        // is attached when onCreateView returns it.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_contacts_main,
                (ViewGroup)getActivity().findViewById(R.id.main_view),false);

        contactsView = (ContactsView) contentView.findViewById(R.id.contacts_view);
        contactsView.initNoTitleModule();
        // One controller handles both clicks and child clicks on the contacts view.
        clickListener = new PhoneBookContactsController(contactsView,this);

        contactsView.setOnClickListener(clickListener);
        contactsView.setOnChildClickListener(clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A reused view may still be inside its previous container. It must be detached before
        // being returned, or adding it again throws IllegalStateException. This removes only
        // this view from that parent.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }

        return contentView;
    }

}
