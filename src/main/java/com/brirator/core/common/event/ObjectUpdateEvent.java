/*
 * Mutable holder pairing an update payload of any type with a type name string; nothing ties the
 * name to the payload's actual class.
 */
package com.brirator.core.common.event;

public class ObjectUpdateEvent<T> {

    private T data;

    private String typeName;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
