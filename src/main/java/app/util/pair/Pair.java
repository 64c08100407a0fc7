/*
 * Mutable two-value holder; the no-argument constructor leaves both fields null.
 */
package app.util.pair;

public class Pair<K, V> {
  public K first;
  public V second;
 
  public Pair() {
 
  }
 
  public Pair(K first, V second) {
    this.first = first;
    this.second = second;
  }
 
}
