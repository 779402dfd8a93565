/*
 * Keeps chat messages in an ArrayList behind the List interface and marks which of them carry a
 * time flag, set when enough time has passed since the last flagged message. The mutating add,
 * addAll and remove methods first change the backing list. They then call firstComputingTime or a
 * computingTime overload, which walk the list applying diffTime and store the latest flagged
 * message in mLastMessage as the baseline for later incremental passes. Read methods delegate
 * directly, while set, update and changes made through iterators or subList skip recomputation.
 */
package com.pingan.paimkit.module.liveroom.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class LiveChatMessageList implements List<LiveChatBaseMessage> {

    /**
     * Three minutes in milliseconds: 1000 * 60 * 3 = 180000.
     */
    private static final int TIME_INTERVAL = 1000 * 60 * 3;
    /**
     * Baseline for incremental passes: the latest flagged message, or the first message, found so
     * far. clear resets it to null, and an append or a pass from a positive index reads its send
     * time, so it must be set by then.
     */
    private LiveChatBaseMessage mLastMessage;

    /**
     * Acts on the first stored message equal to msg: type 1 removes it and appends msg at the end,
     * type -1 puts msg in its slot, and any other type changes nothing. Returns true on any match
     * and false for null or no match; no time flags are recomputed.
     */
    public boolean update(LiveChatBaseMessage msg, int type) {
        int size = mChatMessagesList.size();
        if (msg != null) {
            for (int i = 0; i < size; i++) {
                LiveChatBaseMessage baseChatMessage = mChatMessagesList.get(i);
                if (msg.equals(baseChatMessage)) {
                    if (type == 1) {
                        mChatMessagesList.remove(i);
                        mChatMessagesList.add(msg);
                    }else if (type == -1) {
                        mChatMessagesList.set(i,msg);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Content types -1 and 4 are never flagged, types 13, 7, 10 and 12 always are, and others are
     * flagged when sent at least TIME_INTERVAL after comparisonTime. Example: a baseline of
     * 1000000 and a send time of 1180000 differ by 180000, so the message is flagged; 1179999 is
     * not.
     */
    boolean diffTime(LiveChatBaseMessage message,long comparisonTime) {
        int type = message.getContentType();
        if (-1 == type || 4 == type) {
            return false;
        }
        long msgTime = Long.valueOf(message.getSendTime());
        long diff = msgTime - comparisonTime;
        boolean diffTime = false;
        if (13 == type || 7 == type || 10 == type || 12 == type) {
            diffTime = true;
        }else {
            diffTime = diff >= TIME_INTERVAL;
        }
        return diffTime;
    }

    /**
     * The first entry always becomes the baseline and is flagged unless its type is -1 or 4, in
     * which case its flag is left as it was. Each later entry that diffTime flags becomes the new
     * baseline, and the rest are cleared. An empty list leaves mLastMessage unchanged.
     */
    private void firstComputingTime(){
        long msgTime = 0;
        int size = mChatMessagesList.size();
        for (int i = 0; i < size; i++) {
            LiveChatBaseMessage message = mChatMessagesList.get(i);
            if (i == 0) {
                msgTime = Long.valueOf(message.getSendTime());
                if (-1 != message.getContentType() && 4 != message.getContentType()){
                    message.setTimeFlag(true);
                }
                mLastMessage = message;
            }else{
                boolean showTime = diffTime(message,msgTime);
                if (showTime) {
                    msgTime = Long.valueOf(message.getSendTime());
                    message.setTimeFlag(true);
                    mLastMessage = message;
                }else{
                    message.setTimeFlag(false);
                }
            }
        }
    }
    /*
     * 从 index 开始重新计算时间标记
     */
    private void computingTime(int index) {
        if (index <= 0) {
            //从这开始遍历
            firstComputingTime();
            return;
        }
        // Entries before index keep their flags; the pass resumes from the send time of the
        // baseline the caller left in mLastMessage.
        long msgTime = Long.valueOf(mLastMessage.getSendTime());
        int size = mChatMessagesList.size();
        for (int i = index; i< size; i++) {
            LiveChatBaseMessage message = mChatMessagesList.get(i);
            if (i == 0) {
                msgTime = Long.valueOf(message.getSendTime());
                if (-1 != message.getContentType() && 4 != message.getContentType()){
                    message.setTimeFlag(true);
                }
                mLastMessage = message;
            }else{
                boolean showTime = diffTime(message,msgTime);
                if (showTime) {
                    msgTime = Long.valueOf(message.getSendTime());
                    message.setTimeFlag(true);
                    mLastMessage = message;
                }else{
                    message.setTimeFlag(false);
                }
            }
        }
    }

    /**
     * location -1 means message was appended; 0, or a list of at most one entry, means a full
     * pass; any other value means entries from location onward shifted. message is read only for
     * -1, and the callers that pass null never pass -1.
     */
    private void computingTime(int location, LiveChatBaseMessage message) {
        if (mChatMessagesList.size() <= 1) {
            firstComputingTime();
            return;
        }
        if (location == 0) {
            firstComputingTime();
        }else if (location == -1) {
            // Only the new last entry is compared with the baseline; earlier entries keep their
            // flags.
            boolean isT = diffTime(message,Long.valueOf(mLastMessage.getSendTime()));
            if (isT){
                mLastMessage = message;
                mLastMessage.setTimeFlag(true);
            }
        }else{
            // Scans back from the slot before location to index 1 for the nearest flagged message
            // and uses it as the baseline. If nothing is flagged, the message at index 0 is used.
            mLastMessage = mChatMessagesList.get(0);
            for (int index = location - 1 ; index > 0;index--){
                LiveChatBaseMessage oldMessage = mChatMessagesList.get(index);
                if (oldMessage.isTimeFlag()) {
                    mLastMessage = oldMessage;
                    break;
                }
            }
            computingTime(location);
        }
    }

    private ArrayList<LiveChatBaseMessage> mChatMessagesList = new ArrayList<LiveChatBaseMessage>(5);

    @Override
    public void add(int location, LiveChatBaseMessage object) {
        mChatMessagesList.add(location, object);
        computingTime(location,object);
    }

    @Override
    public boolean add(LiveChatBaseMessage object) {
        boolean isT = mChatMessagesList.add(object);
        if (isT) {
            computingTime(-1,object);
        }
        return isT;
    }

    /**
     * Searches only the first ten entries, from index 9 (or the last index if there are fewer)
     * down to 0; with 25 entries, indices 10 to 24 are never compared. Types -1 and 4 return false
     * without searching.
     */
    public boolean findSame(LiveChatBaseMessage object) {
    	if (object.getContentType() == -1 || object.getContentType() == 4) {
			return false;
		}

        int size = mChatMessagesList.size();

    	if (size > 10) {
    		size = 10;
    	}

    	for (int i = size - 1; i >= 0; i--) {
    		LiveChatBaseMessage baseChatMessage = mChatMessagesList.get(i);
    		if (object.equals(baseChatMessage)) {
    			return true;
    		}
    	}
        return false;
    }

    @Override
    public boolean addAll(int location, Collection<? extends LiveChatBaseMessage> collection) {
        boolean isT = mChatMessagesList.addAll(location,collection);
        if (isT) {
            computingTime(location,null);
        }
        return isT;
    }

    @Override
    public boolean addAll(Collection<? extends LiveChatBaseMessage> collection) {
        // The old size is where the new entries begin; 0 gives a full pass, and any other value
        // continues from the current baseline.
        int index = mChatMessagesList.size();
        boolean isT = mChatMessagesList.addAll(collection);
        if (isT) {
            computingTime(index);
        }
        return isT;
    }

    @Override
    public void clear() {
        mChatMessagesList.clear();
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
    public LiveChatBaseMessage get(int location) {
        return mChatMessagesList.get(location);
    }

    @Override
    public int indexOf(Object object) {
        return mChatMessagesList.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return mChatMessagesList.isEmpty();
    }

    @Override
    public Iterator<LiveChatBaseMessage> iterator() {
        // Iterators and subList views act on the backing list directly, so insertions or removals
        // through them leave flags as they were.
        return mChatMessagesList.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return mChatMessagesList.lastIndexOf(object);
    }

    @Override
    public ListIterator<LiveChatBaseMessage> listIterator() {
        return mChatMessagesList.listIterator();
    }

    @Override
    public ListIterator<LiveChatBaseMessage> listIterator(int location) {
        return mChatMessagesList.listIterator(location);
    }

    @Override
    public LiveChatBaseMessage remove(int location) {
        if (location >=0 && location < mChatMessagesList.size()) {
            LiveChatBaseMessage message = mChatMessagesList.remove(location);
            // Recomputes from the slot the next message moved into. Removing the last entry only
            // resets the baseline.
            computingTime(location, null);
            return message;
        }
        return null;
    }

    @Override
    public boolean remove(Object object) {
        boolean isT = mChatMessagesList.remove(object);
        if (isT) {
            // The removed position is unknown here, so the whole list is recomputed; removeAll and
            // retainAll do the same.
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
    public LiveChatBaseMessage set(int location, LiveChatBaseMessage object) {
        // Negative positions return null instead of throwing; otherwise the entry is replaced
        // without recomputing flags.
        if (location >=0) {
            return mChatMessagesList.set(location, object);
        }
        return null;
    }

    @Override
    public int size() {
        return mChatMessagesList.size();
    }

    @Override
    public List<LiveChatBaseMessage> subList(int start, int end) {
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

}
