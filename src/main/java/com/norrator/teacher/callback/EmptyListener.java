package com.norrator.teacher.callback;

/**空回调*/
public interface EmptyListener {
}
