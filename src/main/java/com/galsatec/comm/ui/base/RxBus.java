/*
 * Keeps a lazily created singleton that maps tags to lists of PublishSubjects. register adds a new
 * subject under a tag and returns it as an Observable. post pushes content to every subject under
 * a tag. The unregister methods drop one subject or the whole tag, and OnEvent subscribes a
 * callback on the main thread.
 */
package com.galsatec.comm.ui.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * desc : 事件总线处理工具类
 */
public class RxBus {
    /**
     * Created on first use inside the synchronized $().
     */
    private static RxBus instance;
    //用于存放Subject
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    public static synchronized RxBus $() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {
    }

    public RxBus OnEvent(Observable<?> observable, Action1<Object> onNext) {
        // Results are delivered on the main thread. An error is only printed and ends this
        // subscription. Returning $() lets calls be chained.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        return $();
    }

    /**
     * 注册事件源
     *
     * @param tag
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        // Each call makes its own subject, so registering one tag twice yields two observables,
        // and both receive every post.
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        Subject<T, T> subject = PublishSubject.create();
        subjectList.add(subject);
        return subject;
    }

    /**
     * 取消注册
     *
     * @param tag
     */
    public void unregister(Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // Drops every subject under the tag at once. Their subscribers get no completion; they
            // simply stop receiving posts.
            subjectMapper.remove(tag);
        }
    }

    /**
     * 取消订阅
     *
     * @param tag
     * @param observable
     * @return
     */
    public RxBus unregister(Object tag, Observable<?> observable) {
        if (observable == null)
            return $();
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // The observable must be one returned by register. An emptied list is removed so the
            // tag leaves the map.
            subjects.remove((Subject<?, ?>) observable);
            if (isEmpty(subjects)) {
                subjectMapper.remove(tag);
            }
        }
        return $();
    }

    /**
     * 触发事件
     *
     * @param content
     */
    public void post(Object content) {
        // Uses the class name as the tag, so posting a String goes to subjects registered with the
        // tag "java.lang.String".
        post(content.getClass().getName(), content);
    }

    /**
     * 触发事件
     *
     * @param tag
     * @param content
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        // onNext runs synchronously on the caller's thread for each subject in list order. OnEvent
        // is what moves delivery to the main thread.
        List<Subject> subjectList = subjectMapper.get(tag);
        if (!isEmpty(subjectList)) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }

    /**
     * 判断一个集合是否为空
     *
     * @param collection
     * @return
     */
    public static boolean isEmpty(Collection<Subject> collection) {
        return collection == null || collection.isEmpty();
    }
}
