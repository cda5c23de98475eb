// Stand-in for the reactive MutableLiveData of android.arch.rxlifecycle (outside code, not served): an
// Observable that keeps the last value set and hands it, then each later value, to every observer.
package android.arch.rxlifecycle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;

public class MutableLiveData<T> extends Observable<T> {
    private final BehaviorSubject<T> subject = BehaviorSubject.create();

    public void setValue(T value) {
        subject.onNext(value);
    }

    public T getValue() {
        return subject.getValue();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}
