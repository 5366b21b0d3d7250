/*
 * Inflates the shared contacts layout, prepares its ContactsView, and lets a ContactsController
 * handle member taps. The controller is kept only through the view's listener.
 */
package io.jchat.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calderel.meeting.R;

import io.jchat.android.controller.ContactsController;
import io.jchat.android.view.ContactsView;

/**
 * The address book tab of MainActivity: tapping a member offers a call or a chat.
 */
public class ContactsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contacts_main, container, false);
        ContactsView contactsView = (ContactsView) rootView.findViewById(R.id.contacts_view);
        // Uses initModule rather than initNoTitleModule, which the member picker calls on the same
        // layout.
        contactsView.initModule();
        ContactsController contactsController = new ContactsController(contactsView, this);
        contactsView.setOnChildClickListener(contactsController);
        return rootView;
    }
}
