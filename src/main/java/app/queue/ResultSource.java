package app.queue;

import tm.m_2;

/**
 * Exposes the m_2 delegate held by this object.
 */
public interface ResultSource<T> {

  m_2<T> getDelegate();
}
