#!/usr/bin/env bash
# Prints how many of the first commit's source files the build compiled (a class file for each), following renames.
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
declare -A cur
for f in $(git ls-tree -r --name-only "$first" src/main/java); do cur[$f]=$f; done
while IFS=$'\t' read -r _ old new; do
  [ -n "$new" ] || continue
  for k in "${!cur[@]}"; do [ "${cur[$k]}" = "$old" ] && cur[$k]=$new; done
done < <(git log --reverse -M --diff-filter=R --name-status --format= "$first"..HEAD -- src/main/java)
total=0 built=0
for f in "${!cur[@]}"; do
  total=$((total + 1))
  c=${cur[$f]#src/main/java/}
  [ -f "target/classes/${c%.*}.class" ] && built=$((built + 1))
done
echo "First-commit source files compiled: $built of $total"
