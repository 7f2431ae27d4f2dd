/*
 * Holds a name and a string array, keeping the passed array itself.
 */
package org.sydetia.aadd.ads;

final class NamedArgs {
  final String name;
  final String[] args;

  public NamedArgs(String name, String... appPackagesToIgnore) {
    this.name = name;
    this.args = appPackagesToIgnore;
  }
}
