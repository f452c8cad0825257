/*
 * Wraps a Realm query or write as an RxJava Observable through ObservableOnSubscribeRealm, and
 * detaches any Realm-managed result before it goes downstream.
 */
package com.calrifen.photo.bridge.realm;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class RealmObservable {

    private RealmObservable() {}

    /**
     * 为所有的增删改查操作封装RxJava, 方便其他操作以同步的方式操作数据库
     * Realm 对象、列表及查询结果会复制为脱离 Realm 的副本后返回
     */
    public static <T> Observable<T> createObservable(final Function<Realm, T> function) {
        return Observable.create(new ObservableOnSubscribeRealm<T>() {
            @Override
            public T get(Realm realm) throws Exception {
                T value = function.apply(realm);
                // Managed objects, lists and query results are copied out with copyFromRealm, so
                // subscribers hold unmanaged data.
                if (value != null) {
                    if (value instanceof RealmObject) {
                        return (T) realm.copyFromRealm((RealmObject) value);
                    } else if (value instanceof RealmList) {
                        // Both kinds of list come back as a plain List copy rather than as a
                        // RealmList or RealmResults.
                        return (T) realm.copyFromRealm((List) value);
                    } else if (value instanceof RealmResults) {
                        return (T) realm.copyFromRealm((List) value);
                    }
                }
                // Null and non-Realm values pass through unchanged.
                return value;
            }
        });
    }
}
