#!/usr/bin/env bash
# Prints how many of the first commit's source files the build compiled (a class file for each).
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
total=0 built=0
for f in $(git ls-tree -r --name-only "$first" src/main/java); do
  total=$((total + 1))
  c=${f#src/main/java/}
  [ -f "target/classes/${c%.*}.class" ] && built=$((built + 1))
done
echo "First-commit source files compiled: $built of $total"
