/*
 * Base for the data beans: Serializable so they can travel in Intents, and deepCopy clones one
 * through an in-memory Java serialization round trip.
 */
package com.fenrano.mall.module.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 所有数据bean的基类：可序列化（Intent 传递），可深度复制
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public BaseBean() {
	}

	/**
	 * 深度复制：序列化后再读回，得到与原对象无共享引用的副本。失败时返回 null。
	 */
	public BaseBean deepCopy() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// Every object reachable from this one must be Serializable; otherwise writeObject
			// throws an IOException and the method returns null.
			oos.writeObject(this);
			oos.flush();
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			return (BaseBean) ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
