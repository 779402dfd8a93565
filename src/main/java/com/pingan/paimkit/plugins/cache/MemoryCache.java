package com.pingan.paimkit.plugins.cache;

import com.pingan.core.im.log.PALog;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Two limits apply: the entry count kept by LRULinkedHashMap, and an approximate byte total
 * measured from each value's toString.
 */
public class MemoryCache<T>{
	
	private static final String TAG = "MemoryCache";

	//缓存条目数量
	private int capacity = 5;
	// 硬引用缓存
	private Map<String, T> cache;

	// 使用的缓存大小 单位为 byte
	private long memorySize = 0;  
	//定义缓存的容量 1000000byte=1M
	private long limitMemory = 1000000;

	public MemoryCache(int capacuty) {
		capacity = capacuty;
		cache = Collections.synchronizedMap(new LRULinkedHashMap<String, T>(3, 0.8f, capacity));
	}

	/**
	 * 从缓存中获取数据
	 */
	public T get(String key) {
		try {
			// On an access-ordered map, get also marks the key as most recently used.
			if (!cache.containsKey(key)) {
				return null;
            }
			return cache.get(key);
		}catch (NullPointerException ex) {
			return null;
		}
	}

	/**
	 * 往缓存中添加数据
	 */
	public void put(String key, T t) {
		// Subtract the old value's size first, so a replaced key is counted only once in
		// memorySize; a new key over the count limit makes the map drop its eldest entry.
		if (cache.containsKey(key)) {
			memorySize = memorySize - getSizeByBytes(cache.get(key));
        } else if (cache.size() >= capacity) {
			memorySize = memorySize - getSizeByBytes(cache.values().iterator().next());
		}
		cache.put(key, t);
		memorySize = memorySize + getSizeByBytes(t);
		checkSize();
		PALog.v(TAG, "当前个数:"+this.getSize());
		PALog.v(TAG, "具体数据:"+cache.toString());		
	}

	/**
	 * 根据key删除指定数据
	 * @param key
	 * @return 被删除的数据
	 */
	public T removeByKey(String key) {
		T t = cache.remove(key);
		memorySize = memorySize - getSizeByBytes(t);
		return t;
	}
	
	/**
	 * 根据缓存的大小判断是否执行回收机制
	 */
	private void checkSize() {
		PALog.v(TAG, "内存 已使用:" + memorySize + "剩余空间:"
				+ (limitMemory - memorySize));

		if (memorySize > limitMemory) {
			// Iteration runs from least to most recently used, so the oldest entries go first. It
			// stops as soon as usage is back under the limit, e.g. 1,000,300 used minus a 500-byte
			// entry leaves 999,800.
			Iterator<Map.Entry<String, T>> iter = cache.entrySet().iterator();// 采用最近最少删除机制
			while (iter.hasNext()) {
				Map.Entry<String, T> entry = iter.next();
				memorySize = memorySize - getSizeByBytes(entry.getValue());
				iter.remove();
				if (memorySize <= limitMemory)
					break;// 如果小于最低值,则跳出.当然你可以继续删除直至缓存大小为0
			}
		}

	}
	
	/**
	 * 获取字符串占用的字节数，目前使用toString转化
	 */
	private int getSizeByBytes(T t){
		if(t == null){
			return 0;
		} else {
			// Byte length of toString in the platform default charset, so this is only an estimate
			// of the value's size.
			return t.toString().getBytes().length;
		}
	}

	/**
	 * 判断缓存是否为空
	 * @return boolean
	 */
	public boolean isEmpty() {
		return cache.isEmpty();
	}

	/**
	 * 获取缓存个数
	 * @return int
	 */
	public int getSize() {
		return cache.size();
	}

    /**
     * 清理缓存
     */
    public void clear(){
    	cache.clear();
    	memorySize = 0;
    }
}
