package app.util

import o00O0Oo.OooOO0O_2
import o00O0Oo.OooOo00_2
import o00O0Ooo.OooO0o_2
import o00OOO0.OooO00o_2

object SchedulerTransformers {

    @JvmStatic
    fun <T> applySchedulers(upstream: OooOO0O_2<T>): OooO00o_2<T> {
        return upstream
            .OooOoo(o00O0oOo.OooOO0O_2.OooO0OO())
            .OooOOo0(OooO0o_2.OooO00o())
    }

    fun <T> schedulerTransformer(): OooOo00_2<T, T> {
        return OooOo00_2 { source: OooOO0O_2<T> -> applySchedulers(source) }
    }
}
