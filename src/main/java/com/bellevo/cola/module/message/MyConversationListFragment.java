/*
 * Subclasses RongIM's conversation list so it also reports the unread count of private chats. An
 * observer is registered in onCreate and removed in onDestroy, and each count change is posted on
 * the EventBus.
 */
package com.bellevo.cola.module.message;

import android.os.Bundle;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import org.simple.eventbus.EventBus;

/**
 * The "聊天消息" page of MessageFragment: Rong's conversation list. A tap opens the chat, a long
 * press goes to MyConversationListBehaviorListener, and the unread count is posted as
 * "CountChanged" for the tab's dot.
 */
public class MyConversationListFragment extends ConversationListFragment {

    /**
     * Held in a field so that the same instance registered in onCreate can be removed in
     * onDestroy.
     */
    private final IUnReadMessageObserver mUnreadObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            // count is autoboxed to an Integer, so subscribers to CountChanged receive an Integer.
            EventBus.getDefault().post(count, "CountChanged");
        }
    };

    public static MyConversationListFragment newInstance() {
        // An empty Bundle is set, so getArguments is never null for a fragment made here.
        Bundle args = new Bundle();
        MyConversationListFragment fragment = new MyConversationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only PRIVATE conversations count toward the reported number.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(mUnreadObserver, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without this, counts would keep being posted
        // after the fragment is gone.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(mUnreadObserver);
        super.onDestroy();
    }
}
