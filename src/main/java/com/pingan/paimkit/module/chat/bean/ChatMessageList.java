/*
 * Wraps an ArrayList of chat messages as a List and sets each message's time-label flag whenever
 * messages are added or removed. A message gets a label when diffTime says it is far enough from
 * the last labeled message, or when its content type always takes one. mLastMessage holds the base
 * message for later comparisons, and it is updated as labels are set. Adding to the end only
 * checks the new message, while inserts and removals recompute from the changed position or from
 * the start. Changes made through iterators, subList or set skip this computation.
 */
package com.pingan.paimkit.module.chat.bean;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * @descrption 用于管理聊天对话的List
 */
public class ChatMessageList implements List<BaseChatMessage> {
    /**
     * 诸如语音、文本等聊天记录
     */
    private ArrayList<BaseChatMessage> mChatMessagesList;
    /**
     * The last message that shows a time label
     */
    private BaseChatMessage mLastMessage;
    /**
     * Compare the time difference
     */
    private static final int TIME_INTERVAL = 3 * 60 * 1000;

    public ChatMessageList() {
        // The initial capacity is 5. The list still grows as needed.
        mChatMessagesList = new ArrayList<BaseChatMessage>(5);
    }

    /**
     * The comparison of the time difference in milliseconds
     *
     * @param message
     * @param groupTime
     * @return
     */
    boolean diffTime(BaseChatMessage message, long groupTime) {

        int msgContentType = message.getMsgContentType();
        // Messages of content type -1 never get a label from this check.
        if (-1 == msgContentType) {
            return false;
        }

        long createTime = message.getMsgCreateCST();
        long diffTime = createTime - groupTime;
        // Types 13, 7, 10 and 12 always take a label. Otherwise the gap must be at least
        // TIME_INTERVAL, which is 180000 ms. For example, with a base of 10:00:00, a message at
        // 10:02:00 gives 120000 ms and gets no label, while one at 10:03:30 gives 210000 ms and
        // gets one.
        return 13 == msgContentType || 7 == msgContentType || 10 == msgContentType || 12 == msgContentType || diffTime >= TIME_INTERVAL
                ? true : false;
    }

    /**
     * The initial computing time interval
     */
    private void firstComputingTime() {
        // Full pass: it sets or clears every message's flag from index 0.
        long groupTime = 0;
        int size = mChatMessagesList.size();
        for (int i = 0; i < size; i++) {
            BaseChatMessage message = mChatMessagesList.get(i);

            if (i == 0) {
                groupTime = message.getMsgCreateCST();
                if (-1 != message.getMsgContentType()) {
                    message.setTimeFlag(true);
                }
                // The first message becomes the base even when its type -1 keeps it unlabeled.
                mLastMessage = message;
            } else {
                // Each message is compared against the time of the last labeled message, not the
                // message just before it. A run of messages one minute apart therefore gets a new
                // label every three minutes.
                boolean isT = diffTime(
                        message, groupTime);
                if (isT) {
                    groupTime = message.getMsgCreateCST();
                    message.setTimeFlag(true);
                    mLastMessage = message;
                } else {
                    message.setTimeFlag(false);
                }
            }
        }
    }

    /**
     * Computing the time labels from the given position
     *
     * @param begin
     */
    private void computingTime(int begin) {
        if (begin <= 0) {
            // A begin of 0 or less means the whole list must be recomputed.
            firstComputingTime();
            return;
        }
        // mLastMessage must already be set here, by an earlier pass or by the caller's backward
        // search, because recomputing starts from its time.
        long groupTime = mLastMessage.getMsgCreateCST();

        int size = mChatMessagesList.size();
        for (int i = begin; i < size; i++) {
            BaseChatMessage message = mChatMessagesList.get(i);
            if (i == 0) {
                groupTime = message.getMsgCreateCST();
                if (-1 != message.getMsgContentType()) {
                    message.setTimeFlag(true);
                }
                mLastMessage = message;
            } else {
                boolean isT = diffTime(
                        message, groupTime);
                if (isT) {
                    groupTime = message.getMsgCreateCST();
                    message.setTimeFlag(true);
                    mLastMessage = message;
                } else {
                    message.setTimeFlag(false);
                }
            }
        }
    }

    private void computingTime(int location, BaseChatMessage newMsg) {
        int size = mChatMessagesList.size();
        // With one message or none, a full pass is cheap and sets mLastMessage from scratch.
        if (size <= 1) {
            firstComputingTime();
            return;
        }
        if (location == 0) {
            firstComputingTime();
        } else if (location == -1) {
            // Appending: only the new message is checked against the current base. When it is
            // labeled, it becomes the new base.
            boolean isT = diffTime(
                    newMsg, mLastMessage.getMsgCreateCST());
            if (isT) {
                mLastMessage = newMsg;
                mLastMessage.setTimeFlag(true);
            }
        } else {
            // Walks back from the message before location looking for a labeled message to use as
            // the base. If none is found, the first message is used.
            for (int i = location - 1; i >= 0; i--) {
                BaseChatMessage message = mChatMessagesList.get(i);
                if (message.isTimeFlag() || i == 0) {
                    mLastMessage = message;
                    break;
                }
            }
            // Recomputes from location to the end, using the base found above. For a removal at
            // index 3, index 3 now holds the former index 4, and it is measured against the
            // nearest labeled message before it.
            computingTime(location);
        }
    }

    @Override
    public void add(int location, BaseChatMessage object) {
        // ArrayList throws on an out-of-range location before any labels are touched.
        mChatMessagesList.add(location, object);
        computingTime(location,
                object);
    }

    @Override
    public boolean add(BaseChatMessage object) {
        boolean isT = mChatMessagesList.add(object);
        if (isT) {

            computingTime(-1, object);
        }
        return isT;
    }

    @Override
    public boolean addAll(int location, Collection<? extends BaseChatMessage> collection) {
        boolean isT = mChatMessagesList.addAll(location, collection);
        if (isT) {

            // newMsg is read only in the -1 branch, so null is allowed for the positional
            // recompute.
            computingTime(location, null);
        }
        return isT;
    }

    @Override
    public boolean addAll(Collection<? extends BaseChatMessage> collection) {
        // The old size is where the new messages start. For example, with 3 messages and 2 added,
        // labels are computed for indexes 3 and 4 only. If the list was empty, begin is 0 and a
        // full pass runs.
        int begin = mChatMessagesList.size();
        boolean isT = mChatMessagesList.addAll(collection);
        if (isT) {
            computingTime(begin);
        }
        return isT;
    }

    @Override
    public void clear() {
        mChatMessagesList.clear();
        // Dropping the base makes the next add start from a full pass, because the size will be 1
        // or less.
        mLastMessage = null;
    }

    @Override
    public boolean contains(Object object) {
        return mChatMessagesList.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return mChatMessagesList.containsAll(collection);
    }

    @Override
    public BaseChatMessage get(int location) {
        return mChatMessagesList.get(location);
    }

    @Override
    public int indexOf(Object location) {
        return mChatMessagesList.indexOf(location);
    }

    @Override
    public boolean isEmpty() {
        return mChatMessagesList.isEmpty();
    }

    @Override
    public Iterator<BaseChatMessage> iterator() {
        // Removing through this iterator does not recompute labels.
        return mChatMessagesList.iterator();
    }

    @Override
    public int lastIndexOf(Object location) {
        return mChatMessagesList.lastIndexOf(location);
    }

    @Override
    public ListIterator<BaseChatMessage> listIterator() {
        return mChatMessagesList.listIterator();
    }

    @Override
    public ListIterator<BaseChatMessage> listIterator(int location) {
        return mChatMessagesList.listIterator(location);
    }

    @Override
    public BaseChatMessage remove(int location) {
        // An out-of-range index returns null instead of throwing.
        if (location < 0 || location >= mChatMessagesList.size()) {
            return null;
        }
        BaseChatMessage message = mChatMessagesList.remove(location);
        // After the removal, location points at the message that followed the removed one, or
        // equals the size when the last message was removed. In that case nothing is recomputed
        // past the base search.
        computingTime(location, null);
        return message;
    }

    @Override
    public boolean remove(Object object) {
        boolean isT = mChatMessagesList.remove(object);
        if (isT) {

            // The removed message's position is unknown here, so every label is recomputed.
            firstComputingTime();
        }
        return isT;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean isT = mChatMessagesList.removeAll(collection);
        if (isT) {
            firstComputingTime();
        }
        return isT;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean isT = mChatMessagesList.retainAll(collection);
        if (isT) {
            firstComputingTime();
        }
        return isT;
    }

    @Override
    public BaseChatMessage set(int location, BaseChatMessage object) {
        BaseChatMessage message;
        // Labels are not recomputed, so the new message keeps whatever flag it carries. A negative
        // index returns null, and an index at or past the size still throws from ArrayList.
        if (location >= 0) {
            message = mChatMessagesList.set(location, object);
            return message;
        } else {
            return null;
        }
    }

    @Override
    public int size() {
        return mChatMessagesList.size();
    }

    @Override
    public List<BaseChatMessage> subList(int start, int end) {
        // The returned view shares storage with this list but skips label computation.
        return mChatMessagesList.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return mChatMessagesList.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return mChatMessagesList.toArray(array);
    }

    /**
     * Replace the equal message in the list, keeping its time label
     *
     * @param msg
     * @return
     */
    public boolean update(BaseChatMessage msg) {
        int size = mChatMessagesList.size();
        boolean isT = false;

        if (msg != null) {
            for (int i = 0; i < size; i++) {
                BaseChatMessage baseChatMessage = mChatMessagesList.get(i);
                // Only the first message that equals msg is replaced. Copying its flag keeps the
                // labels right without a recompute.
                if (msg.equals(baseChatMessage)) {
                    msg.setTimeFlag(baseChatMessage.isTimeFlag());
                    mChatMessagesList.set(i, msg);
                    isT = true;
                    break;
                }
            }
        }
        return isT;
    }

}
