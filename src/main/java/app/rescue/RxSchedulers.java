package app.rescue;

import p3.m_2;

public class RxSchedulers {

    public static <T> SchedulerTransformer<T> create() {
        return new SchedulerTransformer<>();
    }

    public static class SchedulerTransformer<T> implements m_2<T, T> {

        @Override
        public U4.a_2<T> c(p3.i_2<T> upstream) {
            // Uses K3.a_2.b() where LocationHelper uses o3.c_2.e(), and the other way round.
            return upstream.Q(K3.a_2.b()).U(K3.a_2.b()).C(o3.c_2.e());
        }
    }

}
