/*
 * Reports an outcome: done takes and returns a T result, error takes a failure.
 */
package pl.draronor.ytsejfs.mysql.store;

public interface Callback<T>
{
  T done(T result);

  void error(Throwable exc);
}
